package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.java.transcommusdk.TransCommuClient;
import com.lorralix.java.transcommusdk.exceptions.AppNotFoundException;
import com.lorralix.java.transcommusdk.exceptions.InvalidCredentialsException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationStringNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.TargetTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.models.TranslationString;
import com.lorralix.java.transcommusdk.models.TranslationStringValue;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity for crowd-sourcing translations
 */
public final class TranslateActivity extends Activity {
    /**
     * Intent extra key for passing the source translation ID.
     */
    public static final String SOURCE_TRANSLATION_ID_EXTRA =
            "SourceTranslationId";

    /**
     * Intent extra key for passing the target translation ID.
     */
    public static final String TARGET_TRANSLATION_ID_EXTRA =
            "TargetTranslationId";

    /**
     * Intent extra key for passing the TransCommu application code.
     */
    public static final String APPLICATION_CODE_EXTRA = "ApplicationCode";
    // Most views used in the host activity:
    private TextView descriptionView;
    private TextView valueView;
    EditText valueInput;
    private EditText descriptionInput;
    private Button firstButton;
    private Button nextButton;
    private Button previousButton;
    Button submitButton;
    private Button infoButton;
    private View ownTranslationsView;
    private View othersTranslationsView;
    private Button ownTranslationsButton;
    private Button othersTranslationsButton;
    // Translations dialogs:
    AlertDialog ownTranslationsDialog;
    AlertDialog othersTranslationsDialog;
    // Internal representations:
    int sourceTranslationId;
    int targetTranslationId;
    TranslationString[] translationStrings; // The strings yet to be translated
    int currentIndex; // Index of the "current" string
    TransCommuClient client;
    private String applicationCode;

    /**
     * Creates a new translations dialog from the specified values and returns
     * it.
     */
    private AlertDialog createTranslationsDialog(
            TranslationStringValue[] translations) {
        // Create the dialog from the layout:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogLayout layoutCreator = new DialogLayout(this);
        View layout = layoutCreator.create();
        builder.setView(layout);
        // Hook up some views and fields:
        TextView descriptionView = layout.findViewById(5);
        TextView valueView = layout.findViewById(7);
        Button nextButton = layout.findViewById(3);
        Button previousButton = layout.findViewById(2);
        // Disable Next/Previous buttons if only one value:
        boolean hasMultipleValues = translations.length > 1;
        nextButton.setEnabled(hasMultipleValues);
        previousButton.setEnabled(hasMultipleValues);
        // Wire the buttons up, and bind first value:
        OnClickListener clickListener =
                createNavigationListener(translations, descriptionView,
                        valueView);
        nextButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        // The listener's index starts at 0, matching this first bound value.
        bindValue(descriptionView, valueView, translations[0]);
        // Create the dialog:
        return builder.create();
    }

    /**
     * Creates a navigation listener for the specified translations, description
     * and value views.
     */
    private OnClickListener createNavigationListener(
            final TranslationStringValue[] values,
            final TextView descriptionView, final TextView valueView) {
        return new OnClickListener() {
            // This listener is attached to two local components of the
            // within-dialog layout, and holds its own index:
            private int index;

            @Override
            public void onClick(View v) {
                // Attempt to navigate forward or backwards:
                if (v.getId() == 3) {
                    index++;
                    // Wraps past the end, so with 3 values the sequence is 0, 1, 2, 0.
                    if (index > values.length - 1) {
                        // Wrap around:
                        index = 0;
                    }
                } else {
                    index--;
                    // Wraps below 0 to the last value, so with 3 values the sequence going back is
                    // 0, 2, 1.
                    if (index < 0) {
                        // Wrap around:
                        index = values.length - 1;
                    }
                }
                TranslationStringValue value = values[index];
                bindValue(descriptionView, valueView, value);
            }
        };
    }

    /**
     * Loads the strings for translation.
     *
     * <p>After the strings have been successfully load, the activity itself is
     * updated.</p>
     */
    final void loadPendingStrings() {
        final Messages messages = Strings.getMessages();
        final ProgressDialog dialog =
                ProgressDialog.show(TranslateActivity.this, messages.loadingTitle(), messages.loadingMessage());
        // Created on the calling thread so that posted callbacks run on that thread's looper,
        // where dismissing dialogs and touching views is allowed.
        final Handler handler = new Handler(); // Dialog callbacks need handler
        // The network call runs off the calling thread. Every outcome posts back through the
        // handler, and each path dismisses the progress dialog first.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final TranslationString[] strings =
                            client.getPendingTranslationStrings(
                                    sourceTranslationId,
                                    targetTranslationId);
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // An empty result ends the activity once the alert closes, so
                            // translationStrings is only ever assigned a non-empty array here and
                            // currentIndex 0 is always valid.
                            if (strings.length == 0) {
                                // No strings available:
                                AlertDialogs.show(TranslateActivity.this, Strings.getMessages().noPendingStrings(),
                                        new AlertDialogs.AlertCallback() {
                                            @Override
                                            public void onClose() {
                                                // Return to previous activity:
                                                TranslateActivity.this.finish();
                                            }
                                        });
                            } else {
                                // Store the strings and bind first one:
                                translationStrings = strings;
                                currentIndex = 0;
                                showCurrentString();
                            }
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            AlertDialogs.show(TranslateActivity.this, messages.connectionErrorMessage(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            // Return to previous
                                            // activity:
                                            TranslateActivity.this.finish();
                                        }
                                    });
                        }
                    });
                } catch (AppNotFoundException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // Invalid application code - return to
                            // previous activity:
                            AlertDialogs.show(TranslateActivity.this, messages.appNotFoundMessage(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            // Return to previous
                                            // activity:
                                            TranslateActivity.this.finish();
                                        }
                                    });
                        }
                    });
                } catch (SourceTranslationNotAvailableException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // Source translation was not found - return to
                            // previous activity:
                            AlertDialogs.show(TranslateActivity.this, messages.translationNotAvailable(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            // Return to previous
                                            // activity:
                                            TranslateActivity.this.finish();
                                        }
                                    });
                        }
                    });
                } catch (TargetTranslationNotAvailableException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // Target translation was not found - return to
                            // previous activity:
                            AlertDialogs.show(TranslateActivity.this, messages.translationNotAvailable(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            // Return to previous
                                            // activity:
                                            TranslateActivity.this.finish();
                                        }
                                    });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Binds the specified value to the description/value views.
     *
     * @param descriptionView The description view.
     * @param valueView       The value view.
     * @param value           The value to bind.
     */
    private static void bindValue(TextView descriptionView,
                                  TextView valueView, TranslationStringValue value) {
        String description = value.getDescription();
        // A null or empty description shows the grey placeholder. The colour is reset to black
        // otherwise, because the view may be reused for another value.
        if (description == null || description.equals("")) {
            // Use a description placeholder
            // instead:
            descriptionView.setText(Strings.getMessages().noDescription());
            descriptionView.setTextColor(Color.GRAY);
        } else {
            descriptionView.setText(description);
            descriptionView.setTextColor(Color.BLACK);
        }
        valueView.setText(value.getValue());
    }

    /**
     * Gets the translations for the specified translation string that were
     * added by the client user.
     *
     * @param string The translation string.
     * @return The translations, or an empty array if none found.
     */
    private TranslationStringValue[] ownTranslationsFor(
            TranslationString string) {
        // Safely get the username:
        String username = client.getUsername();
        if (username != null) {
            ArrayList<TranslationStringValue> translations =
                    new ArrayList<TranslationStringValue>();
            // Iterate over all translations and find the ones translated by
            // this user:
            for (TranslationStringValue value : string.getTranslations()) {
                if (username.equals(value.getUsername())) {
                    // A value translated by the user:
                    translations.add(value);
                }
            }
            // Cast to value array and return it:
            return translations.toArray(new TranslationStringValue[0]);
        } else {
            // No user logged in - return empty result:
            return new TranslationStringValue[0];
        }
    }

    /**
     * Shows the current translation string.
     */
    final void showCurrentString() {
        // Requires translationStrings to be non-empty and currentIndex to be in range. Both hold
        // after a successful load and after the navigation code's wrapping.
        TranslationString string = translationStrings[currentIndex];
        Messages messages = Strings.getMessages();
        // Get the accepted value, and show the description/value:
        TranslationStringValue value = string.getAcceptedTranslationStringValue();
        String description = value.getDescription();
        if (description == null || description.equals("")) {
            // Use a description placeholder instead:
            descriptionView.setText(messages.noDescription());
            descriptionView.setTextColor(Color.GRAY);
        } else {
            descriptionView.setText(description);
            descriptionView.setTextColor(Color.BLACK);
        }
        valueView.setText(value.getValue());
        // Get some translations data:
        String username = client.getUsername();
        TranslationStringValue[] translations = string.getTranslations();
        /*
         * Make sure the current user's values are not also shown in the "others'
         * values" dialog.
         */
        ArrayList<TranslationStringValue> others =
                new ArrayList<TranslationStringValue>();
        for (TranslationStringValue element : translations) {
            String ownerName = element.getUsername();
            // Potentially add others:
            if (username == null || !username.equals(ownerName)) {
                others.add(element);
            }
        }
        // Show or hide the other translations section:
        TranslationStringValue[] othersValue =
                others.toArray(new TranslationStringValue[0]);
        boolean hasOthers = othersValue.length > 0;
        othersTranslationsView.setVisibility(hasOthers ? View.VISIBLE : View.GONE);
        // When no user is logged in this is empty, so the own section is hidden and its dialog is
        // null.
        TranslationStringValue[] ownValues = ownTranslationsFor(string);
        boolean hasOwn = ownValues.length > 0;
        ownTranslationsView.setVisibility(hasOwn ? View.VISIBLE : View.GONE);
        // Create the dialogs for the available translations:
        if (hasOthers) {
            // Both dialogs are rebuilt for every shown string, and set to null when empty, so the
            // buttons below never show values from a previous string.
            othersTranslationsDialog = createTranslationsDialog(othersValue);
        } else {
            othersTranslationsDialog = null;
        }
        if (hasOwn) {
            ownTranslationsDialog = createTranslationsDialog(ownValues);
        } else {
            ownTranslationsDialog = null;
        }
        // Reset input fields:
        valueInput.setText("");
        descriptionInput.setText("");
    }

    /**
     * Create a client using the application code and stored credentials.
     */
    private void createClient() {
        TransCommuClient newClient =
                new TransCommuClient(applicationCode);
        // Use stored credentials:
        TransCommuStorage storage = new TransCommuStorage(TranslateActivity.this);
        UserCredentialsEntry credentials = storage.getUserCredentials();
        // Without stored credentials the client has no username, and a submission may fail with
        // InvalidCredentialsException, which opens the login activity.
        if (credentials != null) {
            newClient.setCredentials(credentials.getUsername(),
                    credentials.getPassword());
        }
        // Assigned only after the client is fully set up, so calls made through the field never
        // see a client without its credentials.
        client = newClient;
    }

    /**
     * Submits the translation to TransCommu.
     *
     * <p>After the translation has been registered, the output is updated.</p>
     */
    final void submitTranslation() {
        // Get translation values:
        final String valueText = valueInput.getText().toString();
        final String descriptionText = descriptionInput.getText().toString();
        // Reads the current string before the worker thread starts, so a later change of
        // currentIndex does not change which string the submission and local update apply to.
        final TranslationString string = translationStrings[currentIndex];
        final int stringId = string.getTranslationStringId();
        final int targetId = targetTranslationId;
        // Submit in remote thread:
        final Messages messages = Strings.getMessages();
        final ProgressDialog dialog =
                ProgressDialog.show(TranslateActivity.this, messages.submittingTitle(),
                        messages.submittingMessage());
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Send the new translation to the service:
                    client.addTranslationStringValue(valueText,
                            descriptionText, stringId,
                            targetId);
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // Mimic local (client-end) value-registration:
                            TranslationStringValue newValue =
                                    new TranslationStringValue(
                                            valueText, descriptionText, client.getUsername());
                            TranslationStringValue[] currentValues =
                                    string.getTranslations();
                            ArrayList<TranslationStringValue> newValues =
                                    new ArrayList<TranslationStringValue>();
                            for (TranslationStringValue value : currentValues) {
                                newValues.add(value);
                            }
                            newValues.add(newValue);
                            string.setTranslations(newValues.toArray(new TranslationStringValue[0]));
                            // Let user translate again:
                            showNext();
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            // A connection failure keeps the activity open with the inputs intact,
                            // so the user can press submit again.
                            AlertDialogs.show(TranslateActivity.this, messages.connectionErrorMessage());
                        }
                    });
                } catch (AppNotFoundException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            AlertDialogs.show(TranslateActivity.this, messages.appNotFoundMessage(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            TranslateActivity.this.finish();
                                        }
                                    });
                        }
                    });
                } catch (TargetTranslationNotAvailableException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            AlertDialogs.show(TranslateActivity.this, messages.targetTranslationNotAvailable(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            TranslateActivity.this.finish();
                                        }
                                    });
                        }
                    });
                } catch (SourceTranslationStringNotAvailableException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            AlertDialogs.show(TranslateActivity.this, messages.sourceStringNotAvailable(),
                                    new AlertDialogs.AlertCallback() {
                                        @Override
                                        public void onClose() {
                                            // Refresh the list of
                                            // translation strings:
                                            loadPendingStrings();
                                        }
                                    });
                        }
                    });
                } catch (InvalidCredentialsException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            // Credentials were rejected:
                            dialog.dismiss();
                            // Show the login activity:
                            Intent intent =
                                    new Intent(TranslateActivity.this,
                                            LoginActivity.class);
                            intent.putExtra(LoginActivity.LOGIN_REASON_EXTRA,
                                    LoginActivity.INVALID_CREDENTIALS_LOGIN_REASON);
                            // The request code 0 is not checked in onActivityResult, which reacts
                            // to any RESULT_OK.
                            startActivityForResult(intent, 0);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows the next string in iteration.
     */
    final void showNext() {
        currentIndex++;
        // Wrap around:
        if (currentIndex > translationStrings.length - 1) {
            currentIndex = 0;
            Toast.makeText(TranslateActivity.this, Strings.getMessages().wrappedToFirst(),
                    Toast.LENGTH_LONG).show();
        }
        showCurrentString();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Someone logged in, grab the credentials and recreate client:
            createClient();
            // Retries the same submission once the login activity reports success, so the text
            // still in the inputs is sent again with the new credentials; any other result leaves
            // the inputs untouched and submits nothing.
            submitTranslation();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout and grab important views:
        ActivityLayout layoutCreator = new ActivityLayout(this);
        setContentView(layoutCreator.create());
        // Views are looked up by the numeric ids given by ActivityLayout, so these values must
        // match that layout.
        descriptionView = findViewById(6);
        valueView = findViewById(8);
        valueInput = findViewById(9);
        descriptionInput = findViewById(19);
        firstButton = findViewById(4);
        nextButton = findViewById(3);
        previousButton = findViewById(20);
        submitButton = findViewById(2);
        infoButton = findViewById(21);
        ownTranslationsView = findViewById(12);
        othersTranslationsView = findViewById(15);
        ownTranslationsButton = findViewById(13);
        othersTranslationsButton = findViewById(16);
        // Event handlers:
        firstButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Jumps back to the first string without a toast.
                currentIndex = 0;
                showCurrentString();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showNext();
            }
        });
        previousButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                currentIndex--;
                // Wrap around:
                if (currentIndex < 0) {
                    currentIndex = translationStrings.length - 1;
                    Toast.makeText(TranslateActivity.this, Strings.getMessages().wrappedToLast(),
                            Toast.LENGTH_LONG).show();
                }
                showCurrentString();
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                submitTranslation();
            }
        });
        infoButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AlertDialogs.show(TranslateActivity.this, Strings.getMessages().translateInfo());
            }
        });
        ownTranslationsButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Show the dialog if it is available:
                if (ownTranslationsDialog != null) {
                    ownTranslationsDialog.show();
                }
            }
        });
        othersTranslationsButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Show the dialog if it is available:
                if (othersTranslationsDialog != null) {
                    othersTranslationsDialog.show();
                }
            }
        });
        // Enable the submit button only while the value input is not empty:
        valueInput.addTextChangedListener(new TextWatcher() {
            // Reads the input itself rather than s, and the enabled state follows every edit,
            // including the clearing in showCurrentString.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                boolean enableSubmission =
                        valueInput.getText().length() > 0;
                submitButton.setEnabled(enableSubmission);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Grab application code and translation ID's:
        Intent intent = getIntent();
        // A missing translation id defaults to 0 and is passed to the service unchanged.
        sourceTranslationId =
                intent.getIntExtra(SOURCE_TRANSLATION_ID_EXTRA, 0);
        targetTranslationId =
                intent.getIntExtra(TARGET_TRANSLATION_ID_EXTRA, 0);
        applicationCode = intent.getStringExtra(APPLICATION_CODE_EXTRA);
        // A null or empty application code stops creation with an exception before any client or
        // network request is made.
        if (applicationCode == null || applicationCode.equals("")) {
            // No application code found in intent:
            throw new MissingApplicationCodeException("No application code "
                    + "found in the intent that started the "
                    + "Translate activity");
        }
        // Create a client from application code and load strings:
        createClient();
        // Runs after createClient, because loading uses the client field.
        loadPendingStrings();
    }
}
