/*
 * Shows a screen where the user picks a source and target translation for an application. On
 * creation it requires the application code extra, loads the Application on a worker thread behind
 * a progress dialog, and fills both spinners from it. Pressing translate either opens
 * LoginActivity with request code 1 when no credentials are cached, or goes straight to
 * TranslateActivity with request code 2 and the chosen translation ids. A successful or skipped
 * login continues on the same path through onActivityResult. The user panel and the cached
 * userCredentials are re-read from TransCommuStorage on every resume and after log out.
 */
package com.lorralix.android.transcommusdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorralix.android.transcommusdk.storage.TransCommuStorage;
import com.lorralix.android.transcommusdk.storage.UserCredentialsEntry;
import com.lorralix.java.transcommusdk.TransCommuClient;
import com.lorralix.java.transcommusdk.exceptions.AppNotFoundException;
import com.lorralix.java.transcommusdk.models.Application;
import com.lorralix.java.transcommusdk.models.Translation;

import java.io.IOException;

public final class TransCommuActivity extends Activity {
    /**
     * Intent extra key the starting caller must fill with a non-empty application code; onCreate
     * throws MissingApplicationCodeException when it is missing or empty.
     */
    public static final String APPLICATION_CODE_EXTRA = "ApplicationCode";

    /**
     * Assigned by the worker thread in onCreate and read later on the UI thread; startTranslation
     * and the translate click both assume the load has finished.
     */
    Application application;
    Spinner sourceSpinner;
    Spinner targetSpinner;
    TransCommuStorage storage;

    private Button translateButton;
    private View userPanel;
    private TextView userNameLabel;
    private Button logOutButton;
    /**
     * Cached result of the last storage read in updateUserInfo; null decides that the translate
     * button routes through LoginActivity first.
     */
    UserCredentialsEntry userCredentials;

    /**
     * Re-reads credentials from storage each call, then hides the panel when none are stored or
     * shows the prefixed username when they are.
     */
    final void updateUserInfo() {
        userCredentials = storage.getUserCredentials();
        if(userCredentials == null) {
            userPanel.setVisibility(View.GONE);
        }
        else {
            String username = userCredentials.getUsername();
            userNameLabel.setText(Strings.getMessages().userLabelPrefix() + " " + username);
            userPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Names are added in array order, so spinner position i always corresponds to translations[i];
     * startTranslation depends on this to map a selection back to an id.
     */
    final void populateSpinner(Translation[] translations, Spinner spinner) {
        int count = translations.length;
        String[] translationNames = new String[count];
        for(int i = 0; i < count; i++) {
            translationNames[i] = translations[i].getLocalLanguageName();
        }

        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, translationNames));
    }

    /**
     * Converts both spinner positions back into translation ids by indexing the same arrays the
     * spinners were built from; for example, position 1 in the target spinner sends
     * getTargetTranslations()[1].getTranslationId().
     */
    final void startTranslation() {
        int sourceIndex = sourceSpinner.getSelectedItemPosition();
        int sourceTranslationId = application.getSourceTranslations()[sourceIndex].getTranslationId();
        int targetIndex = targetSpinner.getSelectedItemPosition();
        int targetTranslationId = application.getTargetTranslations()[targetIndex].getTranslationId();
        Intent translateIntent = new Intent(this, TranslateActivity.class);
        translateIntent.putExtra(TranslateActivity.SOURCE_TRANSLATION_ID_EXTRA, sourceTranslationId);
        translateIntent.putExtra(TranslateActivity.TARGET_TRANSLATION_ID_EXTRA, targetTranslationId);
        translateIntent.putExtra(TranslateActivity.APPLICATION_CODE_EXTRA, application.getCode());
        startActivityForResult(translateIntent, 2);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the login launched by the translate button; only RESULT_OK or
        // RESULT_SKIP continue to the translation, and results for other request codes, including
        // 2, are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK || resultCode == LoginActivity.RESULT_SKIP) {
                startTranslation();
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any call to updateUserInfo, which first runs from onResume after onCreate
        // returns.
        storage = new TransCommuStorage(this);

        LayoutBuilder builder = new LayoutBuilder(this);
        setContentView(builder.build());

        // View ids are assigned by the generated layout
        sourceSpinner = findViewById(2);
        targetSpinner = findViewById(4);
        translateButton = findViewById(5);
        userPanel = findViewById(6);
        userNameLabel = findViewById(7);
        logOutButton = findViewById(8);

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // No stored credentials means a login is required first; LoginReason is 1 when
                // anonymous translations are not allowed and 2 otherwise.
                if (userCredentials == null) {
                    // Request code 1 links this launch to the handling in onActivityResult.
                    Intent intent = new Intent(TransCommuActivity.this, LoginActivity.class);
                    boolean allowsAnonymous = application.isAllowingAnonymousTranslations();
                    intent.putExtra(LoginActivity.LOGIN_REASON_EXTRA, allowsAnonymous ? LoginActivity.OPTIONAL_LOGIN_REASON : LoginActivity.REQUIRED_LOGIN_REASON);
                    startActivityForResult(intent, 1);
                } else {
                    startTranslation();
                }
            }
        });
        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Refreshing right after deletion makes the panel and the cached userCredentials
                // reflect what storage now holds.
                storage.deleteUserCredentials();
                updateUserInfo();
            }
        });

        final String applicationCode = getIntent().getStringExtra(APPLICATION_CODE_EXTRA);
        // Checked before the progress dialog and network thread start, so a bad intent fails
        // immediately instead of after a request.
        if (applicationCode == null || applicationCode.equals("")) {
            throw new MissingApplicationCodeException("No application code found in the intent that started the TransCommu activity");
        }

        // The Handler is created here on the UI thread, so each Runnable the worker posts runs on
        // that thread and may touch views and dialogs.
        final ProgressDialog dialog = ProgressDialog.show(this, Strings.getMessages().loadingTitle(), Strings.getMessages().loadingMessage());
        final Handler handler = new Handler();
        // The service call runs off the UI thread because Android forbids network access on the
        // main thread.
        new Thread(new Runnable() {
            public final void run() {
                TransCommuClient client = new TransCommuClient(applicationCode);
                try {
                    application = client.getApplication();
                    handler.post(new Runnable() {
                        public final void run() {
                            // When either list is empty, an alert is shown and closing it finishes
                            // the activity with RESULT_CANCELED.
                            if (application.getSourceTranslations().length == 0 || application.getTargetTranslations().length == 0) {
                                AlertDialogs.show(TransCommuActivity.this, Strings.getMessages().noTranslationsMessage(), new AlertDialogs.AlertCallback() {
                                    public final void onClose() {
                                        setResult(Activity.RESULT_CANCELED);
                                        finish();
                                    }
                                });
                            }
                            // Both spinners are filled before the progress dialog is dismissed.
                            populateSpinner(application.getSourceTranslations(), sourceSpinner);
                            populateSpinner(application.getTargetTranslations(), targetSpinner);
                            dialog.dismiss();
                        }
                    });
                }
                catch(IOException exception) {
                    // A network failure dismisses the progress dialog first, then shows a
                    // connection error whose close finishes with RESULT_CANCELED.
                    handler.post(new Runnable() {
                        public final void run() {
                            dialog.dismiss();
                            AlertDialogs.show(TransCommuActivity.this, Strings.getMessages().connectionErrorMessage(), new AlertDialogs.AlertCallback() {
                                public final void onClose() {
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                    });
                }
                catch (AppNotFoundException exception) {
                    // An unknown application code follows the same path as a network failure, but
                    // with the app-not-found message.
                    handler.post(new Runnable() {
                        public final void run() {
                            dialog.dismiss();
                            AlertDialogs.show(TransCommuActivity.this, Strings.getMessages().appNotFoundMessage(), new AlertDialogs.AlertCallback() {
                                public final void onClose() {
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected final void onResume() {
        // Runs on every resume, so credentials stored or removed while another activity was in
        // front, such as LoginActivity, are picked up.
        updateUserInfo();
        super.onResume();
    }
}
