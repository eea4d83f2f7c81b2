/*
 * Stand-in for Gluon CloudLink's user service, a sign-in service that is not rebuilt here: an HTTP server on
 * 127.0.0.1 (a free port) that offers the login methods and password accounts it is built with, and the
 * AuthenticationProvider that hands it to the sign-in view. A network's sign-in page only asks for an account name.
 */
package com.gluonhq.cloudlink.client.user;

import com.gluonhq.connect.ConnectState;
import com.gluonhq.connect.GluonObservableObject;
import com.gluonhq.impl.cloudlink.client.user.LoginMethodWrapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.json.JsonString;

public class UserService implements AuthenticationProvider {

    private final List<String> loginMethods;
    private final Map<String, String> accounts;
    private HttpServer server;
    private int port;

    // loginMethods: LoginMethod.Type names; accounts: user name to password
    public UserService(List<String> loginMethods, Map<String, String> accounts) {
        this.loginMethods = loginMethods;
        this.accounts = accounts;
    }

    /** Starts serving; after a stop(), on the same port again. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.createContext("/loginMethods", e -> send(e, "application/json", Json.createArrayBuilder(loginMethods).build().toString()));
        server.createContext("/login/", this::login);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public CloudLinkConfiguration getCloudLinkConfiguration() {
        // Unlike Gluon CloudLink, which reaches the CloudLink server the app is configured for,
        // this always points at this local server on its own port.
        return new CloudLinkConfiguration("http://127.0.0.1:" + port);
    }

    @Override
    public GluonObservableObject<LoginMethodWrapper> retrieveLoginMethods() {
        GluonObservableObject<LoginMethodWrapper> methods = new GluonObservableObject<>();
        methods.stateProperty().set(ConnectState.RUNNING);
        HttpRequest request = HttpRequest.newBuilder(URI.create(getCloudLinkConfiguration().getUserServiceUrl() + "/loginMethods")).build();
        HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .whenComplete((response, error) -> Platform.runLater(() -> {
                    if (error == null) {
                        methods.set(new LoginMethodWrapper(Json.createReader(new StringReader(response.body()))
                                .readArray().getValuesAs(JsonString::getString)));
                        methods.stateProperty().set(ConnectState.SUCCEEDED);
                    } else {
                        methods.stateProperty().set(ConnectState.FAILED);
                    }
                }));
        return methods;
    }

    // /login/TYPE: a password post, a network's page, or that page's answer
    private void login(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestURI().getPath().substring("/login/".length());
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        String name = form.get("name");
        JsonObjectBuilder answer = Json.createObjectBuilder();
        // Unlike a real network sign-in, any account name is accepted on Allow, and nothing checks
        // it with the network.
        if (form.containsKey("password") ? form.get("password").equals(accounts.get(name)) : "Allow".equals(form.get("answer"))) {
            answer.add("action", "CONNECT").add("user", Json.createObjectBuilder().add("key", type + ":" + name).add("name", name));
        } else if (form.containsKey("password")) {
            answer.add("action", "FAILURE").add("message", "Wrong user name or password.");
        } else if (form.containsKey("answer")) {
            answer.add("action", "DENIED");
        } else {
            send(exchange, "text/html", "<h3>Sign in with " + type + "</h3><form><input name=name placeholder='Account name'>"
                    + " <input type=submit name=answer value=Allow> <input type=submit name=answer value=Deny></form>");
            return;
        }
        send(exchange, "application/json", answer.build().toString());
    }

    private static void send(HttpExchange exchange, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
