import com.lorralix.java.transcommusdk.TransCommuClient;
import com.lorralix.java.transcommusdk.models.Application;
import com.lorralix.java.transcommusdk.models.Translation;
import com.lorralix.java.transcommusdk.models.TranslationString;

/**
 * Loads the application whose code is the first argument, prints its source and target languages
 * and the strings still to translate from its first source to its first target translation.
 */
public final class ListPendingStrings {
    public static void main(String[] args) throws Exception {
        // Needs the application code as the first argument; with no arguments args[0] throws
        // ArrayIndexOutOfBoundsException.
        TransCommuClient client = new TransCommuClient(args[0]);
        Application application = client.getApplication();
        // Prints every source and target language, but only the first of each is used for the
        // pending list below.
        for (Translation translation : application.getSourceTranslations()) {
            System.out.println("Source: " + translation.getLanguageCode() + " " + translation.getLocalLanguageName());
        }
        for (Translation translation : application.getTargetTranslations()) {
            System.out.println("Target: " + translation.getLanguageCode() + " " + translation.getLocalLanguageName());
        }
        // An application with no source or no target translation makes the [0] lookups throw
        // ArrayIndexOutOfBoundsException.
        TranslationString[] pending = client.getPendingTranslationStrings(
                application.getSourceTranslations()[0].getTranslationId(),
                application.getTargetTranslations()[0].getTranslationId());
        for (TranslationString string : pending) {
            System.out.println("Pending: " + string.getAcceptedTranslationStringValue().getValue()
                    + " (" + string.getTranslations().length + " proposed)");
        }
    }
}
