/*
 * Stands in for the app's own server, which can't be had here. It serves the calls the app
 * makes, keeps all state in memory and loads its starting data from server-data.json beside
 * this class at each start. It is compiled for the tests and the start only, not into the app.
 */
package com.belnebex.players.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AppServer {

    /** What one user has done since the server started. */
    private static class Ledger {
        int earned;
        int bonus;
        LocalDate bonusDay;
        final Set<String> credited = new HashSet<>();
        final List<JSONObject> recharges = new ArrayList<>();
        final List<JSONObject> paytm = new ArrayList<>();
        final List<JSONObject> transfers = new ArrayList<>();
    }

    private final JSONObject data;
    private final Map<String, Ledger> ledgers = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private AppServer(JSONObject data) {
        this.data = data;
    }

    public static AppServer start(int port) throws IOException {
        JSONObject data;
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            if (in == null) throw new IOException("server-data.json not found");
            data = new JSONObject(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("server-data.json is not valid JSON", e);
        }
        AppServer app = new AppServer(data);
        app.server = HttpServer.create(new InetSocketAddress(port), 0);
        app.server.createContext("/", app::handle);
        app.executor = Executors.newCachedThreadPool();
        app.server.setExecutor(app.executor);
        app.server.start();
        return app;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("AppServer listening on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JSONObject answer;
        try {
            Map<String, String> req = readBody(ex);
            synchronized (this) {
                answer = answer(ex.getRequestURI().getPath().replaceFirst("^/+", ""), req);
            }
            if (answer == null) {
                code = 404;
                answer = fail("Unknown call");
            }
        } catch (Exception e) {
            code = 500;
            answer = fail(String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Reads a form or JSON body into field name -> string value. */
    private static Map<String, String> readBody(HttpExchange ex) throws IOException, JSONException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        if (type != null && type.contains("json")) {
            if (body.isBlank()) return fields;
            JSONObject json = new JSONObject(new JSONTokener(body));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = json.get(key);
                fields.put(key, value == JSONObject.NULL ? "" : String.valueOf(value));
            }
        } else {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** Returns the answer for a call, or null for an unknown path. */
    private JSONObject answer(String path, Map<String, String> req) throws JSONException {
        switch (path) {
            case "Android/Login": return login(req.getOrDefault("mobile_no", ""));
            case "Android/GetApps": {
                JSONArray rows = new JSONArray();
                JSONArray apps = data.getJSONArray("apps");
                for (int i = 0; i < apps.length(); i++) rows.put(new JSONObject().put("app_name", apps.getString(i)));
                return ok().put("data", rows);
            }
            case "Android/GetNotifications": {
                JSONArray rows = new JSONArray();
                JSONArray texts = data.getJSONArray("notifications");
                for (int i = 0; i < texts.length(); i++) rows.put(new JSONObject().put("notification", texts.getString(i)));
                return ok().put("data", rows);
            }
            case "Android/getUserBalance": case "Android/AddBonus": case "Android/AssignTask":
            case "Android/AddEarning": case "Android/Recharge": case "Android/PaytmRequest":
            case "Android/TransferEarning": case "Android/RechargeHistoryData": case "Android/WalletHistory":
            case "Android/BalanceReceiveHistory": case "Android/GetGroups": case "Android/HowToUse":
            case "Android/WhatsAppNumber":
                break;
            default: return null;
        }
        JSONObject user = findUser("user_id", req.getOrDefault("user_id", ""));
        if (user == null) return fail("Please login again");
        Ledger ledger = ledgers.computeIfAbsent(user.getString("user_id"), k -> new Ledger());
        String task = req.getOrDefault("task", "");
        switch (path) {
            case "Android/getUserBalance": return balance(user, ledger);
            case "Android/AddBonus": {
                LocalDate today = LocalDate.now();
                if (today.equals(ledger.bonusDay)) return fail("Bonus already taken today");
                int bonus = data.getInt("bonus");
                ledger.bonus += bonus;
                ledger.bonusDay = today;
                return ok("Bonus of Rs " + bonus + " added");
            }
            case "Android/AssignTask": {
                JSONObject t = data.getJSONObject("tasks").optJSONObject(task);
                if (t == null) return fail("No such task");
                return ok(t.getString("text")).put("data", t.getString("type"));
            }
            case "Android/AddEarning": {
                if (data.getJSONObject("tasks").optJSONObject(task) == null) return fail("No such task");
                int count = positiveInt(req.getOrDefault("count", ""));
                if (count <= 0) return fail("Invalid count");
                if (!ledger.credited.add(task + "|" + req.getOrDefault("item", ""))) {
                    return fail("Already earned for this item");
                }
                int amount = data.getInt("rate") * count;
                ledger.earned += amount;
                return ok("Rs " + amount + " earned");
            }
            case "Android/Recharge": {
                String operator = req.getOrDefault("operator", "").trim();
                if (operator.isEmpty() || operator.equals("Select One")) return fail("Please select an operator");
                String number = req.getOrDefault("recharge_mobile_no", "");
                return withdraw(user, ledger, ledger.recharges, number, req, operator + " " + number,
                        "Recharge of Rs %d for " + number + " submitted");
            }
            case "Android/PaytmRequest": {
                String number = req.getOrDefault("mobile_no", "");
                return withdraw(user, ledger, ledger.paytm, number, req, "Paytm " + number,
                        "Paytm request of Rs %d submitted");
            }
            case "Android/TransferEarning": {
                String app = req.getOrDefault("app", "");
                JSONArray apps = data.getJSONArray("apps");
                boolean known = false;
                for (int i = 0; i < apps.length(); i++) known |= apps.getString(i).equals(app);
                if (!known) return fail("Please select an application");
                return withdraw(user, ledger, ledger.transfers, req.getOrDefault("mobile", ""), req, app,
                        "Rs %d transferred through " + app);
            }
            case "Android/RechargeHistoryData": return ok().put("data", newestFirst(ledger.recharges));
            case "Android/WalletHistory": return ok().put("data", newestFirst(ledger.paytm));
            case "Android/BalanceReceiveHistory": return ok().put("data", newestFirst(ledger.transfers));
            case "Android/GetGroups": {
                List<JSONObject> level1 = referredBy(user.getString("refer_code"));
                int level2 = 0;
                for (JSONObject u : level1) level2 += referredBy(u.getString("refer_code")).size();
                return ok().put("data", new JSONArray()
                        .put(new JSONObject().put("name", "Level 1").put("count", level1.size()))
                        .put(new JSONObject().put("name", "Level 2").put("count", level2)));
            }
            case "Android/HowToUse": {
                JSONObject how = data.getJSONObject("how_to_use");
                return ok().put("data", how.getString("video_id")).put("description", how.getString("description"));
            }
            case "Android/WhatsAppNumber": return ok().put("data", data.getString("whatsapp"));
            default: return null;
        }
    }

    private JSONObject login(String mobile) throws JSONException {
        JSONObject user = mobile.isEmpty() ? null : findUser("mobile", mobile);
        if (user == null) return fail("No account for this mobile number");
        JSONObject out = new JSONObject();
        for (String key : new String[] {"user_id", "user_name", "company_name", "refer_code"}) {
            out.put(key, user.getString(key));
        }
        return ok().put("data", out);
    }

    private JSONObject balance(JSONObject user, Ledger ledger) throws JSONException {
        int earning = user.getInt("earning") + ledger.earned;
        int referral = data.getInt("rate") * referredBy(user.getString("refer_code")).size();
        int total = earning + referral + ledger.bonus;
        int withdrawn = sum(ledger.recharges) + sum(ledger.transfers);
        int pending = sum(ledger.paytm);
        return ok().put("total_earning", total).put("earning", earning).put("referral", referral)
                .put("bonus", ledger.bonus).put("withdrawn", withdrawn).put("pending", pending)
                .put("paytm", total - withdrawn - pending)
                .put("flag", data.getBoolean("flag")).put("count", data.getInt("count"));
    }

    /** Checks number, amount and wallet; on success records a row and answers with the message. */
    private JSONObject withdraw(JSONObject user, Ledger ledger, List<JSONObject> rows, String number,
                                Map<String, String> req, String title, String message) throws JSONException {
        if (!number.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number");
        int amount = positiveInt(req.getOrDefault("amount", ""));
        if (amount <= 0) return fail("Please enter a valid amount");
        if (amount > balance(user, ledger).getInt("paytm")) return fail("Insufficient balance");
        rows.add(new JSONObject().put("title", title).put("amount", amount)
                .put("date", "/Date(" + System.currentTimeMillis() + ")/"));
        return ok(String.format(message, amount));
    }

    private JSONObject findUser(String key, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) return users.getJSONObject(i);
        }
        return null;
    }

    private List<JSONObject> referredBy(String referCode) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (!referCode.isEmpty() && u.getString("referred_by").equals(referCode)) found.add(u);
        }
        return found;
    }

    private static JSONArray newestFirst(List<JSONObject> rows) {
        JSONArray out = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.put(rows.get(i));
        return out;
    }

    private static int sum(List<JSONObject> rows) throws JSONException {
        int total = 0;
        for (JSONObject row : rows) total += row.getInt("amount");
        return total;
    }

    private static int positiveInt(String s) {
        try {
            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static JSONObject ok(String message) throws JSONException {
        return ok().put("message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
