/*
 * Stand-in for the translation web service, which can't be reached from here. It serves the five
 * calls of TransCommuClient over HTTPS on localhost, with the key in stubs/localhost.p12. Its
 * applications, strings and values come from stubs/standin-data.json; accounts and values added
 * are kept in memory while it runs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInService {
    private static final char[] KEY_PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final JSONArray applications;
    /** Accounts by their username in lower case. */
    private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();

    /** A failure answered as {"Error": code}. */
    private static final class ServiceError extends Exception {
        final String code;

        ServiceError(String code) {
            this.code = code;
        }
    }

    private StandInService(int port) throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/standin-data.json")), StandardCharsets.UTF_8);
        applications = new JSONObject(data).getJSONArray("Applications");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/localhost.p12"))) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/webservice/v1/", this::handle);
        server.start();
    }

    /** Starts the service on the port; 0 takes a free one. */
    public static StandInService start(int port) throws Exception {
        return new StandInService(port);
    }

    public String getServiceUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/webservice/v1";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Stand-in translation service at " + service.getServiceUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/webservice/v1/".length());
        Map<String, String> form = readForm(exchange);
        JSONObject answer;
        try {
            switch (action) {
                case "Applications/GetApplication":
                    answer = getApplication(form);
                    break;
                case "Translations/GetPendingTranslationStrings":
                    answer = getPendingTranslationStrings(form);
                    break;
                case "TranslationStringValues/AddTranslationStringValue":
                    answer = addTranslationStringValue(form, exchange.getRequestHeaders().getFirst("Username"),
                            exchange.getRequestHeaders().getFirst("Password"));
                    break;
                case "Account/Create":
                    answer = createAccount(form);
                    break;
                case "Account/VerifyCredentials":
                    answer = verifyCredentials(form);
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (ServiceError error) {
            answer = new JSONObject().put("Error", error.code);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String required(Map<String, String> form, String name) throws ServiceError {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new ServiceError("InvalidRequest");
        }
        return value;
    }

    private static int number(Map<String, String> form, String name) throws ServiceError {
        try {
            return Integer.parseInt(required(form, name));
        } catch (NumberFormatException exception) {
            throw new ServiceError("InvalidRequest");
        }
    }

    private static Object orNull(String value) {
        return value == null || value.isEmpty() ? JSONObject.NULL : value;
    }

    private JSONObject application(String code) throws ServiceError {
        for (int i = 0; i < applications.length(); i++) {
            if (applications.getJSONObject(i).getString("Code").equals(code)) {
                return applications.getJSONObject(i);
            }
        }
        throw new ServiceError("AppNotFound");
    }

    private static JSONObject translation(JSONObject application, String list, int id, String error)
            throws ServiceError {
        JSONArray translations = application.getJSONArray(list);
        for (int i = 0; i < translations.length(); i++) {
            if (translations.getJSONObject(i).getInt("TranslationId") == id) {
                return translations.getJSONObject(i);
            }
        }
        throw new ServiceError(error);
    }

    private static JSONArray translationsJson(JSONArray translations) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < translations.length(); i++) {
            JSONObject translation = translations.getJSONObject(i);
            result.put(new JSONObject()
                    .put("TranslationId", translation.getInt("TranslationId"))
                    .put("LanguageCode", translation.getString("LanguageCode"))
                    .put("LocalLanguageName", translation.getString("LocalLanguageName")));
        }
        return result;
    }

    private static JSONObject valueJson(JSONObject value) {
        return new JSONObject()
                .put("Value", value.getString("Value"))
                .put("Description", value.get("Description"))
                .put("Username", value.has("Username") ? value.get("Username") : JSONObject.NULL);
    }

    /** The accepted, or else the proposed, values of a string in a target translation, oldest first. */
    private static JSONArray values(JSONObject application, int stringId, int targetId, boolean accepted) {
        JSONArray values = application.getJSONArray("Values");
        JSONArray result = new JSONArray();
        for (int i = 0; i < values.length(); i++) {
            JSONObject value = values.getJSONObject(i);
            if (value.getInt("TranslationStringId") == stringId && value.getInt("TargetTranslationId") == targetId
                    && value.getBoolean("Accepted") == accepted) {
                result.put(valueJson(value));
            }
        }
        return result;
    }

    private JSONObject getApplication(Map<String, String> form) throws ServiceError {
        JSONObject application = application(required(form, "code"));
        return new JSONObject()
                .put("Code", application.getString("Code"))
                .put("AllowsAnonymousTranslations", application.getBoolean("AllowsAnonymousTranslations"))
                .put("SourceTranslations", translationsJson(application.getJSONArray("SourceTranslations")))
                .put("TargetTranslations", translationsJson(application.getJSONArray("TargetTranslations")));
    }

    private JSONObject getPendingTranslationStrings(Map<String, String> form) throws ServiceError {
        int sourceId = number(form, "sourceTranslationId");
        int targetId = number(form, "targetTranslationId");
        JSONObject application = application(required(form, "code"));
        JSONArray strings = translation(application, "SourceTranslations", sourceId,
                "SourceTranslationNotAvailable").getJSONArray("Strings");
        translation(application, "TargetTranslations", targetId, "TargetTranslationNotAvailable");
        JSONArray pending = new JSONArray();
        for (int i = 0; i < strings.length(); i++) {
            JSONObject string = strings.getJSONObject(i);
            int stringId = string.getInt("TranslationStringId");
            if (values(application, stringId, targetId, true).length() == 0) {
                pending.put(new JSONObject()
                        .put("TranslationStringId", stringId)
                        .put("AcceptedTranslationStringValue", valueJson(string))
                        .put("Translations", values(application, stringId, targetId, false)));
            }
        }
        return new JSONObject().put("PendingTranslationStrings", pending);
    }

    private JSONObject addTranslationStringValue(Map<String, String> form, String username, String password)
            throws ServiceError {
        int stringId = number(form, "SourceTranslationStringId");
        int targetId = number(form, "targetTranslationId");
        String value = required(form, "Value");
        JSONObject application = application(required(form, "code"));
        translation(application, "TargetTranslations", targetId, "TargetTranslationNotAvailable");
        if (!hasString(application, stringId) || values(application, stringId, targetId, true).length() > 0) {
            throw new ServiceError("SourceTranslationStringNotAvailable");
        }
        Object author = JSONObject.NULL;
        if (username != null) {
            author = account(username, password).getString("Username");
        } else if (!application.getBoolean("AllowsAnonymousTranslations")) {
            throw new ServiceError("InvalidCredentials");
        }
        JSONObject stored = new JSONObject()
                .put("TranslationStringId", stringId)
                .put("TargetTranslationId", targetId)
                .put("Value", value)
                .put("Description", orNull(form.get("Description")))
                .put("Username", author)
                .put("Accepted", false);
        application.getJSONArray("Values").put(stored);
        return valueJson(stored);
    }

    private static boolean hasString(JSONObject application, int stringId) {
        JSONArray sources = application.getJSONArray("SourceTranslations");
        for (int i = 0; i < sources.length(); i++) {
            JSONArray strings = sources.getJSONObject(i).getJSONArray("Strings");
            for (int j = 0; j < strings.length(); j++) {
                if (strings.getJSONObject(j).getInt("TranslationStringId") == stringId) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject account(String username, String password) throws ServiceError {
        JSONObject account = accounts.get(username.toLowerCase(Locale.ROOT));
        if (account == null || !account.getString("Password").equals(password)) {
            throw new ServiceError("InvalidCredentials");
        }
        return account;
    }

    private static JSONObject userJson(JSONObject account) {
        return new JSONObject()
                .put("Username", account.getString("Username"))
                .put("FirstName", account.getString("FirstName"))
                .put("LastName", account.getString("LastName"));
    }

    private JSONObject createAccount(Map<String, String> form) throws ServiceError {
        JSONObject account = new JSONObject();
        for (String name : new String[] {"Username", "Password", "Email", "FirstName", "LastName"}) {
            account.put(name, required(form, name));
        }
        String key = account.getString("Username").toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) {
            throw new ServiceError("UsernameTaken");
        }
        for (JSONObject other : accounts.values()) {
            if (other.getString("Email").equalsIgnoreCase(account.getString("Email"))) {
                throw new ServiceError("EmailTaken");
            }
        }
        accounts.put(key, account);
        return userJson(account);
    }

    private JSONObject verifyCredentials(Map<String, String> form) throws ServiceError {
        return userJson(account(required(form, "Username"), required(form, "Password")));
    }
}
