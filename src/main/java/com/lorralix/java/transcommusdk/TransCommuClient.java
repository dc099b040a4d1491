/*
 * Client for the translation web service: each public operation builds a URL from serviceUrl plus
 * a controller and action name, fills a form map, and sends it through sendRequest. sendRequest
 * posts the form, parses the JSON-style reply into a ResponseObject and runs a general
 * ResponseChecker check. Each operation then runs its own ResponseChecker checks, which throw the
 * declared exceptions, before parsing the reply into model objects. The application code and
 * credentials are instance state set through constructors or setters and read when a request is
 * built, so they must be set before calling the methods that send them.
 */
package com.lorralix.java.transcommusdk;

import com.lorralix.java.transcommusdk.exceptions.AppNotFoundException;
import com.lorralix.java.transcommusdk.exceptions.EmailTakenException;
import com.lorralix.java.transcommusdk.exceptions.InvalidCredentialsException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationStringNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.TargetTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.UsernameTakenException;
import com.lorralix.java.transcommusdk.models.Application;
import com.lorralix.java.transcommusdk.models.Translation;
import com.lorralix.java.transcommusdk.models.TranslationString;
import com.lorralix.java.transcommusdk.models.TranslationStringValue;
import com.lorralix.java.transcommusdk.models.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class TransCommuClient {
    /**
     * The service's base URL, from the system property "transcommusdk.serviceUrl" when it is set.
     */
    private final String serviceUrl =
            System.getProperty("transcommusdk.serviceUrl", "https://translations.example/webservice/v1");
    /**
     * Sent as the "code" form field by the application-scoped requests; null unless set through a
     * constructor or setApplicationCode.
     */
    private String applicationCode;
    /**
     * Together with password, sent as request headers by authParams; a null field is left out of
     * the headers.
     */
    private String username;
    private String password;

    public TransCommuClient() {
    }

    public TransCommuClient(String applicationCode) {
        setApplicationCode(applicationCode);
    }

    public TransCommuClient(String applicationCode, String username, String password) {
        this(applicationCode);
        setCredentials(username, password);
    }

    /**
     * Posts data as a URL-encoded form body, adding any headers as request properties. Keys are
     * written as given and values are UTF-8 URL-encoded, so {"code": "a b"} becomes "code=a+b",
     * and a null value gives "code=". HashMap iteration order decides the field order.
     */
    private ResponseObject sendRequest(String url, HashMap<String, String> data, HashMap<String, String> headers) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");

        if(headers != null) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> kvp = iterator.next();
                connection.addRequestProperty(kvp.getKey(), kvp.getValue());
            }
        }
        // setDoOutput is needed for a request body to be written.
        connection.setDoOutput(true);
        // Set before the output stream is opened, which is when the connection is made.
        connection.setConnectTimeout(20000);

        StringBuilder dataString = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, String> kvp = iterator.next();
            String key = kvp.getKey();
            String value = kvp.getValue();
            String encodedValue = "";
            if (value != null) {
                encodedValue = URLEncoder.encode(value, "UTF-8");
            }
            dataString.append(key + "=" + encodedValue + "&");
        }
        // Drops the trailing "&" left by the loop; data must hold at least one entry, since an
        // empty builder would make deleteCharAt(-1) throw.
        dataString.deleteCharAt(dataString.length() - 1);

        String postData = dataString.toString();

        // getOutputStream is what opens the connection, so the settings above must be applied
        // before this line.
        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
        ResponseObject returnValue;
        try {
            writer.write(postData);
            writer.flush();

            InputStream stream = connection.getInputStream();
            ResponseReader reader = new ResponseReader(stream);
            returnValue = new ResponseObject(reader);
        } finally {
            connection.disconnect();
            writer.close();
        }

        // The general check runs only after a full reply was read; each operation's own checks
        // come after it.
        ResponseChecker.checkResponse(returnValue);
        return returnValue;
    }

    private static User parseUser(ResponseObject json) {
        String firstName = json.getString("FirstName");
        String lastName = json.getString("LastName");
        String username = json.getString("Username");
        return new User(username, firstName, lastName);
    }

    /**
     * Builds the header map from the stored credentials; with both fields null it is empty, so
     * sendRequest adds no headers.
     */
    private HashMap<String, String> authParams() {
        HashMap<String, String> map = new HashMap<String, String>();

        if(username != null) {
            map.put("Username", username);
        }
        if(password != null) {
            map.put("Password", password);
        }

        return map;
    }

    /**
     * Keeps the server's array order, which the activity relies on when mapping spinner positions
     * to ids.
     */
    private static Translation[] parseTranslations(ResponseArray json) {
        int count = json.size();
        Translation[] translations = new Translation[count];
        for(int i = 0; i < count; i++) {
            ResponseObject translationJson = json.get(i);

            int translationId = translationJson.getInt("TranslationId");
            String languageCode = translationJson.getString("LanguageCode");
            String localLanguageName = translationJson.getString("LocalLanguageName");

            translations[i] = new Translation(translationId, languageCode, localLanguageName);
        }

        return translations;
    }

    /**
     * Reads each pending string's id, its accepted value and its list of submitted values; every
     * entry must contain an AcceptedTranslationStringValue object and a Translations array.
     */
    private TranslationString[] parseTranslationStrings(ResponseObject json) {
        ResponseArray translationsJson = json.getArray("PendingTranslationStrings");
        int count = translationsJson.size();

        TranslationString[] translations = new TranslationString[count];
        for(int i = 0; i < count; i++) {
            ResponseObject translationStringJson = translationsJson.get(i);

            int translationStringId = translationStringJson.getInt("TranslationStringId");

            ResponseObject acceptedValueJson = translationStringJson.getObject("AcceptedTranslationStringValue");
            TranslationStringValue acceptedValue = parseTranslationStringValue(acceptedValueJson);

            ResponseArray jsonTranslations = translationStringJson.getArray("Translations");
            int translationCount = jsonTranslations.size();
            TranslationStringValue[] translationValues = new TranslationStringValue[translationCount];
            for(int j = 0; j < translationCount; j++) {
                ResponseObject translationValueJson = jsonTranslations.get(j);
                translationValues[j] = parseTranslationStringValue(translationValueJson);
            }
            translations[i] = new TranslationString(
                    translationStringId,
                    acceptedValue,
                    translationValues);
        }
        return translations;
    }

    /**
     * Shared by single values in replies and the nested values of pending strings; each JSON
     * object must carry Value, Description and Username.
     */
    private static TranslationStringValue parseTranslationStringValue(ResponseObject json) {
        String value = json.getString("Value");
        String description = json.getString("Description");
        String username = json.getString("Username");

        return new TranslationStringValue(value, description, username);
    }

    public final TranslationStringValue addTranslationStringValue(
            String value, String description, int sourceTranslationStringId, int targetTranslationId)
            throws AppNotFoundException, InvalidCredentialsException, SourceTranslationStringNotAvailableException, TargetTranslationNotAvailableException, IOException{
        // Resolves to serviceUrl + "/TranslationStringValues/AddTranslationStringValue".
        String url = String.format("%s/%s/%s",
                serviceUrl,
                "TranslationStringValues", "AddTranslationStringValue");

        HashMap<String, String> data = new HashMap<String, String>();
        // The stored credentials travel as headers here, not in the form body.
        HashMap<String, String> auth = authParams();
        data.put("SourceTranslationStringId", String.valueOf(sourceTranslationStringId));
        data.put("targetTranslationId", String.valueOf(targetTranslationId));
        data.put("Value", value);
        data.put("Description", description);
        data.put("code", getApplicationCode());
        ResponseObject response = sendRequest(url, data, auth);

        // Checks run in this order, so when a reply has several problems, the first failing check
        // decides which exception the caller sees.
        ResponseChecker.checkAppNotFound(response);
        ResponseChecker.checkTargetTranslation(response);
        ResponseChecker.checkSourceTranslationString(response);
        ResponseChecker.checkCredentials(response);

        return parseTranslationStringValue(response);
    }

    /**
     * Sends no headers; the new account's details all go in the form body, and none are stored on
     * this client.
     */
    public final User createAccount(String username, String password, String email, String firstName, String lastName)
            throws EmailTakenException, UsernameTakenException, IOException
    {
        String uri = String.format("%s/%s/%s",
                serviceUrl,
                "Account", "Create");
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("Username", username);
        requestData.put("Password", password);
        requestData.put("Email", email);
        requestData.put("FirstName", firstName);
        requestData.put("LastName", lastName);

        ResponseObject response = sendRequest(uri, requestData, null);

        // An email clash is reported before a username clash when the reply has both.
        ResponseChecker.checkEmailTaken(response);
        ResponseChecker.checkUsernameTaken(response);

        return parseUser(response);
    }

    /**
     * Needs only the application code; it returns the application's code, its
     * anonymous-translation flag, and the source and target translation lists parsed from the
     * reply.
     */
    public final Application getApplication() throws AppNotFoundException, IOException {
        String url = String.format("%s/%s/%s",
                serviceUrl,
                "Applications", "GetApplication");

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("code", getApplicationCode());

        ResponseObject json = sendRequest(url, data, null);
        ResponseChecker.checkAppNotFound(json);

        String code = json.getString("Code");
        boolean allowAnonymousTranslations = json.getBoolean("AllowsAnonymousTranslations");
        Translation[] sourceTranslations = parseTranslations(json.getArray("SourceTranslations"));
        Translation[] targetTranslations = parseTranslations(json.getArray("TargetTranslations"));
        return new Application(code, allowAnonymousTranslations, sourceTranslations, targetTranslations);
    }

    public final String getApplicationCode() {
        return applicationCode;
    }

    public final String getPassword() {
        return password;
    }

    /**
     * Sends both translation ids and the application code in the body and the stored credentials
     * as headers, then checks the application, source and target in that order.
     */
    public final TranslationString[] getPendingTranslationStrings(int sourceTranslationId, int targetTranslationId)
            throws AppNotFoundException, SourceTranslationNotAvailableException, TargetTranslationNotAvailableException, IOException
    {
        String url = String.format("%s/%s/%s",
                serviceUrl,
                "Translations", "GetPendingTranslationStrings");
        HashMap<String, String> data = new HashMap<String, String>();
        HashMap<String, String> headers = authParams();
        data.put("sourceTranslationId", Integer.toString(sourceTranslationId));
        data.put("targetTranslationId", Integer.toString(targetTranslationId));
        data.put("code", getApplicationCode());

        ResponseObject json = sendRequest(url, data, headers);
        ResponseChecker.checkAppNotFound(json);
        ResponseChecker.checkSourceTranslation(json);
        ResponseChecker.checkTargetTranslation(json);

        return parseTranslationStrings(json);
    }

    public final String getUsername() {
        return username;
    }

    /**
     * Clearing both fields makes later authParams calls return an empty map, so no credential
     * headers are sent.
     */
    public final void logOut() {
        username = null;
        password = null;
    }

    public final void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public final void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }


    /**
     * Uses the given arguments, not the stored fields, and does not store them; a caller wanting
     * later requests authenticated must also call setCredentials.
     */
    public final User verifyCredentials(String username, String password) throws InvalidCredentialsException, IOException {
        String url = String.format("%s/%s/%s",
                serviceUrl,
                "Account", "VerifyCredentials");

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("Username", username);
        data.put("Password", password);
        ResponseObject json = sendRequest(url, data, null);

        ResponseChecker.checkCredentials(json);

        return parseUser(json);
    }
}
