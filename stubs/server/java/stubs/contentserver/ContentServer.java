package stubs.contentserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the publisher's content server. It answers every call of INetworkAPI (config,
 * menu, home, category, archives, search, media, results, standings, live matches, line-ups and
 * match detail), the article pages and plain web pages, and any image with a solid-colour PNG.
 * Answers are built at request time from the JSON files in stubs/server/data, where "{server}"
 * stands for this server's base URL, so the port is set only by the config URL.
 */
public class ContentServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Path DATA = Paths.get("stubs/server/data");
    /**
     * A canonical news, photo, video or line-up link such as /news/calcio/2024/06/01-1004/.
     */
    private static final Pattern ARTICLE = Pattern.compile("/(news|foto|video|formazione)/.+-(\\d+)/");
    private static final DateTimeFormatter NEWS_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter IT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter URL_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final String mConfigPath;

    private ContentServer(URI configUrl) throws IOException {
        mBaseUrl = configUrl.getScheme() + "://" + configUrl.getHost() + ":" + configUrl.getPort();
        mConfigPath = configUrl.getPath();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", configUrl.getPort()), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Serves on 127.0.0.1 at the port of configUrl, the config itself at its path.
     */
    public static ContentServer start(String configUrl) {
        try {
            return new ContentServer(URI.create(configUrl));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Serves the config URL of src/main/res/values/strings.xml until killed.
     */
    public static void main(String[] args) throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("<string name=\"config\"[^>]*>([^<]+)<").matcher(strings);
        matcher.find();
        start(matcher.group(1).trim());
        System.out.println("Content server for " + matcher.group(1).trim());
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        Object body = route(uri.getPath(), query);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes;
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String text = body instanceof String ? (String) body : MAPPER.writeValueAsString(body);
            bytes = text.replace("{server}", mBaseUrl).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (body instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Returns JSON (a JsonNode), HTML (a String), a PNG (a byte[]) or null for 404.
     */
    private Object route(String path, Map<String, String> q) throws IOException {
        if (path.equals(mConfigPath)) {
            return config();
        }
        switch (path) {
            case "/api/menu":
                return read("menu.json");
            case "/api/home":
                return home();
            case "/api/category":
                String cat = q.get("cat");
                return MAPPER.createArrayNode().add(listHeader(cat, select(cat, "news", null)))
                        .add(listHeader(cat, select(cat, "foto", null))).add(listHeader(cat, select(cat, "video", null)));
            case "/api/archive/news":
            case "/api/archive/foto":
            case "/api/archive/video":
                return page(q.get("cat"), select(q.get("cat"), path.substring(13), null), q);
            case "/api/search":
                return page(null, select(null, null, q.get("q")), q);
            case "/api/media":
                return media(q.get("id"));
            case "/api/lineups":
                return lineups(q.get("competition"));
            case "/api/lineup":
                return lineupDetail(q.get("match"), q.get("news"));
            case "/api/match":
                return matchDetail(q.get("match"));
            case "/api/results":
                return results(q.get("competition"), q.get("day"));
            case "/api/standings":
                return standings(q.get("competition"));
            case "/api/live":
                return live(q.get("date"));
            case "/api/live/ids":
                ArrayNode matches = MAPPER.createArrayNode();
                for (String id : q.get("ids").split(",")) {
                    JsonNode m = findMatch(id);
                    if (m != null) {
                        matches.add(match(m));
                    }
                }
                return obj("Match", matches);
            case "/article":
                return article(q.get("id"));
        }
        if (path.startsWith("/img/")) {
            return png(path);
        }
        if (path.startsWith("/page/")) {
            return html(path.substring(6), "");
        }
        Matcher article = ARTICLE.matcher(path);
        return article.matches() ? article(article.group(2)) : null;
    }

    private static JsonNode read(String file) throws IOException {
        return MAPPER.readTree(DATA.resolve(file).toFile());
    }

    /**
     * An object of the given key/value pairs; null values are left out.
     */
    private static ObjectNode obj(Object... keysAndValues) {
        ObjectNode node = MAPPER.createObjectNode();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                node.set((String) keysAndValues[i], MAPPER.valueToTree(keysAndValues[i + 1]));
            }
        }
        return node;
    }

    /**
     * The config, with the menu's timestamp set to the menu file's last change.
     */
    private static JsonNode config() throws IOException {
        JsonNode config = read("config.json");
        for (JsonNode resource : config.path("config").path("resources")) {
            if (resource.get("key").asText().equals("urlMenu")) {
                ((ObjectNode) resource).put("lastModify", Files.getLastModifiedTime(DATA.resolve("menu.json")).toMillis());
            }
        }
        return config;
    }

    // News

    private static JsonNode findNews(String id) throws IOException {
        for (JsonNode news : read("news.json")) {
            if (news.get("id").asText().equals(id)) {
                return news;
            }
        }
        return null;
    }

    /**
     * A news' date: "h" hours before now.
     */
    private static LocalDateTime date(JsonNode news) {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).minusHours(news.get("h").asInt());
    }

    private static String url(JsonNode news) {
        if (news.has("url")) {
            return news.get("url").asText();
        }
        return "{server}/" + news.get("type").asText() + news.get("cat").asText() + "/" + date(news).format(URL_DATE)
                + "-" + news.get("id").asText() + "/";
    }

    private static ObjectNode images(JsonNode news) {
        return obj("original", "{server}/img/n" + news.get("id").asText() + ".png");
    }

    /**
     * A news as the home feed carries it.
     */
    private static ObjectNode homeNews(JsonNode news) {
        String cat = news.get("cat").asText();
        return obj("id", news.get("id"), "title", news.get("title"), "url", url(news),
                "dateUTC", date(news).format(NEWS_DATE), "tab", news.get("label"),
                "category", obj("label", news.get("label"), "idPath", cat, "path", cat), "images", images(news),
                "strillo", news.get("strillo"), "sommario", news.get("summary"),
                "launchType", news.has("launch") ? news.get("launch") : news.get("type"), "type", news.get("type"));
    }

    /**
     * The home sections; a number in a section's news stands for that news of news.json.
     */
    private static JsonNode home() throws IOException {
        JsonNode home = read("home.json");
        for (JsonNode zone : home.get("zone")) {
            ArrayNode newsList = (ArrayNode) zone.get("news");
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).isInt()) {
                    newsList.set(i, homeNews(findNews(newsList.get(i).asText())));
                }
            }
        }
        return home;
    }

    /**
     * The news of one type (null: any) in a category or its sub-categories (null, "" or "/": any;
     * "/foto" and "/video" stand for all photos and videos) whose text holds every word of query
     * (null: any), newest first.
     */
    private static List<JsonNode> select(String cat, String type, String query) throws IOException {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode news : read("news.json")) {
            String newsCat = news.get("cat").asText();
            String newsType = news.get("type").asText();
            String text = (news.get("title").asText() + " " + news.get("summary").asText() + " "
                    + news.path("text").asText()).toLowerCase();
            if ((type == null || type.equals(newsType))
                    && (cat == null || cat.isEmpty() || cat.equals("/") || cat.equals("/" + newsType)
                    || newsCat.equals(cat) || newsCat.startsWith(cat + "/"))
                    && (query == null || Arrays.stream(query.toLowerCase().split("\\s+")).allMatch(text::contains))) {
                found.add(news);
            }
        }
        found.sort(Comparator.comparingInt(news -> news.get("h").asInt()));
        return found;
    }

    private static ObjectNode listHeader(String cat, List<JsonNode> found) {
        return listHeader(cat, found, 0, found.size());
    }

    /**
     * The news from start, at most rows of them, as the category, archive and search feeds carry
     * them.
     */
    private static ObjectNode listHeader(String cat, List<JsonNode> found, int start, int rows) {
        ArrayNode list = MAPPER.createArrayNode();
        for (int i = start; i < found.size() && i < start + rows; i++) {
            JsonNode news = found.get(i);
            list.add(obj("id", news.get("id").asText(), "title", news.get("title"), "summary", news.get("summary"),
                    "href", url(news), "created", date(news).format(NEWS_DATE), "images", images(news),
                    "type", news.get("type"), "section", news.get("label"),
                    "cats", Collections.singletonList(news.get("cat").asText())));
        }
        return obj("cat", cat, "news", list, "numFound", found.size());
    }

    /**
     * One page of found; rows 0 means the config's page size.
     */
    private static ObjectNode page(String cat, List<JsonNode> found, Map<String, String> q) throws IOException {
        int rows = Integer.parseInt(q.get("rows"));
        if (rows == 0) {
            rows = read("config.json").path("config").path("paging").asInt();
        }
        return listHeader(cat, found, Integer.parseInt(q.get("start")), rows);
    }

    /**
     * A photo gallery or video: one media per caption of the news. A news with "file": false is a
     * video without its file, one with "categoria": false has no category.
     */
    private static JsonNode media(String id) throws IOException {
        JsonNode news = findNews(id);
        if (news == null || !news.has("media")) {
            return null;
        }
        boolean video = news.get("type").asText().equals("video");
        ArrayNode list = MAPPER.createArrayNode();
        for (int i = 1; i <= news.get("media").size(); i++) {
            String image = "{server}/img/m" + id + "-" + i + ".png";
            ObjectNode media = obj("type", video ? "video" : "image", "image", image,
                    "didascalia", news.get("media").get(i - 1), "titolo", news.get("title"), "copyright", "Foto Redazione",
                    "alternate-image", Collections.singletonList(obj("height", "450", "suffix", "original", "width", "800", "text", image)));
            if (video && news.path("file").asBoolean(true)) {
                media.set("file", obj("text", "{server}/media/v" + id + "-" + i + ".mp4", "type", "video/mp4"));
            }
            list.add(media);
        }
        String cat = news.get("cat").asText();
        return obj("type", news.get("type"), "title", news.get("title"), "description", news.get("summary"),
                "data", date(news).format(IT_DATE), "copyright", "Redazione",
                "categoria", news.path("categoria").asBoolean(true) ? obj("label", news.get("label"), "idPath", cat, "path", cat) : null,
                "urlweb", url(news), "media", list);
    }

    /**
     * The article page: title, summary and text, a link to another news and one to the archive of
     * its category, and for a news about a match ("match" in news.json) one to its match centre.
     */
    private static String article(String id) throws IOException {
        JsonNode news = findNews(id);
        if (news == null) {
            return null;
        }
        String cat = news.get("cat").asText();
        List<JsonNode> others = select(cat.replaceAll("^(/[^/]*).*", "$1"), "news", null);
        others.remove(news);
        if (others.isEmpty()) {
            others = select(null, "news", null);
            others.remove(news);
        }
        JsonNode other = others.get(0);
        JsonNode match = findMatch(news.path("match").asText());
        return html(news.get("title").asText(), "<p><b>" + escape(news.get("summary").asText()) + "</b></p><p>"
                + escape(news.path("text").asText()) + "</p><p>Leggi anche: <a href=\"" + url(other) + "\">"
                + escape(other.get("title").asText()) + "</a></p><p><a href=\"{server}/archivio" + cat + "\">Archivio "
                + escape(news.get("label").asText()) + "</a></p>" + (match == null ? ""
                : "<p><a href=\"{server}/live/matchcentre/incontro/" + match.get("id").asText() + "?competition="
                + match.get("comp").asText() + "&amp;match=" + match.get("id").asText() + "\">La partita</a></p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A 160x90 PNG of one colour, which depends on the path.
     */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.8f);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // Scores

    /**
     * The config's entry for a competition, or null.
     */
    private static JsonNode competition(String id) throws IOException {
        for (JsonNode competition : read("config.json").path("config").path("competition")) {
            if (competition.get("competition_id").asText().equals(id)) {
                return competition;
            }
        }
        return null;
    }

    private static ObjectNode competitionRef(JsonNode competition) {
        return obj("competition_id", competition.get("competition_id"),
                "competition_name", competition.get("competition_name"), "season_id", competition.get("season_id"));
    }

    private static JsonNode team(String ref) throws IOException {
        return read("teams.json").get(ref);
    }

    /**
     * A player's id: "p", the team number and the two-digit shirt number (the place in the roster).
     */
    private static String playerRef(String teamRef, int shirt) {
        return "p" + teamRef.substring(1) + String.format("%02d", shirt);
    }

    private static String playerName(String playerRef) throws IOException {
        int shirt = Integer.parseInt(playerRef.substring(playerRef.length() - 2));
        return team("t" + playerRef.substring(1, playerRef.length() - 2)).get("p").get(shirt - 1).asText();
    }

    /**
     * The matches of a competition (null: all), by kick-off.
     */
    private static List<JsonNode> matches(String competitionId) throws IOException {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode match : read("matches.json").get("matches")) {
            if (competitionId == null || match.get("comp").asText().equals(competitionId)) {
                list.add(match);
            }
        }
        list.sort(Comparator.comparing(ContentServer::kickOff));
        return list;
    }

    private static JsonNode findMatch(String id) throws IOException {
        for (JsonNode match : matches(null)) {
            if (match.get("id").asText().equals(id)) {
                return match;
            }
        }
        return null;
    }

    /**
     * A match's kick-off: "day" days from today at "time".
     */
    private static LocalDateTime kickOff(JsonNode match) {
        return LocalDate.now().plusDays(match.get("day").asInt()).atTime(LocalTime.parse(match.get("time").asText()));
    }

    private static String minute(JsonNode match) {
        return match.has("minute") ? match.get("minute").asText()
                : match.get("period").asText().equals("FullTime") ? "90" : null;
    }

    private static String[] score(JsonNode match) {
        return match.has("score") ? match.get("score").asText().split("-") : new String[2];
    }

    /**
     * A match as the results, live and match detail feeds carry it.
     */
    private static ObjectNode match(JsonNode match) throws IOException {
        String period = match.get("period").asText();
        String kickOff = kickOff(match).format(IT_DATE);
        String[] score = score(match);
        ObjectNode info = obj("Competition", competitionRef(competition(match.get("comp").asText())), "Period", period,
                "Group", match.get("group"), "RoundNumber", match.get("round").asText(),
                "RoundType", match.has("group") ? "Round" : null,
                "data", Collections.singletonList(obj("format", "IT", "text", kickOff)), "MatchTime", minute(match));
        List<ObjectNode> teams = new ArrayList<>();
        for (int side = 0; side < 2; side++) {
            String ref = match.get(side == 0 ? "home" : "away").asText();
            teams.add(obj("Side", side == 0 ? "Home" : "Away", "name", team(ref).get("name"), "score", score[side], "Teamref", ref));
        }
        return obj("uID", match.get("id"), "data", kickOff, "Period", obj("value", period), "MatchInfo", info, "TeamData", teams);
    }

    /**
     * A round of a competition; without day the current one, the last round that has begun.
     */
    private static JsonNode results(String competitionId, String day) throws IOException {
        JsonNode competition = competition(competitionId);
        if (competition == null) {
            return null;
        }
        List<JsonNode> matches = matches(competitionId);
        int round = 0;
        if (day != null) {
            round = Integer.parseInt(day);
        } else {
            for (JsonNode match : matches) {
                if (match.get("day").asInt() <= 0 || round == 0) {
                    round = Math.max(round, match.get("round").asInt());
                }
            }
        }
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode match : matches) {
            if (match.get("round").asInt() == round) {
                list.add(match(match));
            }
        }
        if (list.size() == 0) {
            return obj("Competition", obj());
        }
        ObjectNode out = competitionRef(competition);
        out.put("MatchDay", "" + round);
        out.set("Match", list);
        return obj("Competition", out);
    }

    /**
     * The tables of a competition (one per group), from its finished matches.
     */
    private static JsonNode standings(String competitionId) throws IOException {
        JsonNode competition = competition(competitionId);
        if (competition == null) {
            return null;
        }
        // team -> played, points, goal difference
        Map<String, int[]> table = new LinkedHashMap<>();
        Map<String, String> groups = new HashMap<>();
        for (JsonNode match : matches(competitionId)) {
            String[] refs = {match.get("home").asText(), match.get("away").asText()};
            String[] score = score(match);
            for (int side = 0; side < 2; side++) {
                int[] row = table.computeIfAbsent(refs[side], ref -> new int[3]);
                groups.put(refs[side], match.path("group").asText());
                if (match.get("period").asText().equals("FullTime")) {
                    int diff = Integer.parseInt(score[side]) - Integer.parseInt(score[1 - side]);
                    row[0]++;
                    row[1] += diff > 0 ? 3 : diff == 0 ? 1 : 0;
                    row[2] += diff;
                }
            }
        }
        List<String> refs = new ArrayList<>(table.keySet());
        refs.sort(Comparator.comparing((String ref) -> groups.get(ref)).thenComparing(ref -> -table.get(ref)[1])
                .thenComparing(ref -> -table.get(ref)[2]).thenComparing(ref -> ref));
        ArrayNode records = MAPPER.createArrayNode();
        int position = 0;
        String lastGroup = null;
        for (String ref : refs) {
            String group = groups.get(ref);
            position = group.equals(lastGroup) ? position + 1 : 1;
            lastGroup = group;
            int[] row = table.get(ref);
            records.add(obj("TeamName", team(ref).get("name"), "TeamRef", ref,
                    "Standing", obj("Position", "" + position, "Points", "" + row[1], "Played", "" + row[0]),
                    "GroupName", group.isEmpty() ? null : group,
                    "Round", group.isEmpty() ? competition.get("competition_name").asText() : "Gruppo " + group));
        }
        ObjectNode out = competitionRef(competition);
        out.set("TeamStandings", obj("TeamRecord", records));
        return obj("Competition", out);
    }

    /**
     * The matches of one day (yyyy-MM-dd; null: today), by competition.
     */
    private static JsonNode live(String date) throws IOException {
        LocalDate day = date == null ? LocalDate.now() : LocalDate.parse(date);
        Map<String, ObjectNode> competitions = new LinkedHashMap<>();
        for (JsonNode match : matches(null)) {
            if (kickOff(match).toLocalDate().equals(day)) {
                ObjectNode competition = competitions.get(match.get("comp").asText());
                if (competition == null) {
                    competition = competitionRef(competition(match.get("comp").asText()));
                    competition.put("MatchDay", match.get("round").asText());
                    competition.putArray("Match");
                    competitions.put(match.get("comp").asText(), competition);
                }
                ((ArrayNode) competition.get("Match")).add(match(match));
            }
        }
        return obj("Competition", competitions.values());
    }

    /**
     * A match with its scorers, cards, substitutions and commentary (from the match's "details"),
     * and line-ups and formations when both teams have a roster.
     */
    private static JsonNode matchDetail(String id) throws IOException {
        JsonNode match = findMatch(id);
        if (match == null) {
            return null;
        }
        JsonNode detail = read("matches.json").path("details").path(id);
        ObjectNode competition = competitionRef(competition(match.get("comp").asText()));
        if (minute(match) != null) {
            competition.set("Stat", obj("Type", "match_time", "text", minute(match)));
        }
        competition.set("Match", MAPPER.createArrayNode().add(match(match)));
        String[] sides = {"Home", "Away"};
        String[] refs = {match.get("home").asText(), match.get("away").asText()};
        String[] score = score(match);
        boolean lineups = team(refs[0]).has("p") && team(refs[1]).has("p");
        ArrayNode summary = MAPPER.createArrayNode();
        ArrayNode events = MAPPER.createArrayNode();
        ArrayNode teamLineups = MAPPER.createArrayNode();
        ArrayNode statistics = MAPPER.createArrayNode();
        for (int s = 0; s < 2; s++) {
            JsonNode team = team(refs[s]);
            ArrayNode goals = MAPPER.createArrayNode();
            ArrayNode bookings = MAPPER.createArrayNode();
            ArrayNode substitutions = MAPPER.createArrayNode();
            for (JsonNode goal : detail.path("goals")) {
                if (goal.get(0).asText().equals(sides[s])) {
                    goals.add(obj("Period", goal.get(2).asInt() <= 45 ? "FirstHalf" : "SecondHalf",
                            "PlayerName", playerName(goal.get(1).asText()), "PlayerRef", goal.get(1),
                            "Time", goal.get(2).asText(), "Type", goal.get(3)));
                }
            }
            for (JsonNode card : detail.path("cards")) {
                if (card.get(0).asText().equals(sides[s])) {
                    bookings.add(obj("Card", card.get(3).asText().equals("Yellow") ? "Yellow" : "Red",
                            "CardType", card.get(3), "PlayerRef", card.get(1)));
                }
            }
            for (JsonNode sub : detail.path("subs")) {
                if (sub.get(0).asText().equals(sides[s])) {
                    substitutions.add(obj("Period", sub.get(3).asInt() <= 45 ? "FirstHalf" : "SecondHalf",
                            "Reason", "Tactical", "Time", sub.get(3).asText(), "Player", Arrays.asList(
                                    obj("PlayerName", playerName(sub.get(1).asText()), "PlayerRef", sub.get(1), "Sub", "Off"),
                                    obj("PlayerName", playerName(sub.get(2).asText()), "PlayerRef", sub.get(2), "Sub", "On"))));
                }
            }
            summary.add(obj("Side", sides[s], "TeamRef", refs[s], "Goals", goals, "score", score[s], "Name", team.get("name")));
            events.add(obj("Side", sides[s], "TeamRef", refs[s], "TeamName", team.get("name"),
                    "Goals", goals, "Booking", bookings, "Substitution", substitutions));
            if (lineups) {
                String formation = team.get("f").asText();
                ArrayNode starters = MAPPER.createArrayNode();
                ArrayNode bench = MAPPER.createArrayNode();
                for (int i = 0; i < team.get("p").size(); i++) {
                    (i < 11 ? starters : bench).add(obj("FormationPlace", i < 11 ? "" + (i + 1) : "0",
                            "Position", i < 11 ? role(formation, i) : "Substitute", "PlayerRef", playerRef(refs[s], i + 1),
                            "ShirtNumber", "" + (i + 1), "PlayerName", team.get("p").get(i)));
                }
                teamLineups.add(obj("Side", sides[s], "TeamName", team.get("name"), "TeamRef", refs[s],
                        "Titolari", starters, "Riserve", bench));
                statistics.add(obj("Side", sides[s], "TeamName", team.get("name"), "TeamRef", refs[s],
                        "Stat", Collections.singletonList(obj("Type", "formation_used", "text", formation))));
            }
        }
        // newest comment first
        ArrayNode commentary = MAPPER.createArrayNode();
        JsonNode comments = detail.path("comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            int minute = comments.get(i).get(0).asInt();
            commentary.add(obj("comment", comments.get(i).get(2), "id", id + "-" + i, "minute", "" + minute,
                    "period", minute <= 45 ? "1" : "2", "second", "0", "time", minute + ":00", "type", comments.get(i).get(1)));
        }
        return obj("type", "match", "Competion", competition, "Summary", summary, "Events", events,
                "PlayerLineUp", lineups ? teamLineups : null, "Statistics", lineups ? statistics : null, "Commentary", commentary);
    }

    /**
     * The role of the i-th starter of a formation such as "442".
     */
    private static String role(String formation, int i) {
        int defenders = formation.charAt(0) - '0';
        int strikers = formation.charAt(formation.length() - 1) - '0';
        return i == 0 ? "Goalkeeper" : i <= defenders ? "Defender" : i > 10 - strikers ? "Striker" : "Midfielder";
    }

    // Line-ups

    private static String schema(JsonNode team) {
        return team.has("f") ? String.join("-", team.get("f").asText().split("")) : null;
    }

    private static ObjectNode lineup(JsonNode match) throws IOException {
        String home = match.get("home").asText();
        String away = match.get("away").asText();
        return obj("game_id", match.get("id").asInt(), "matchday", match.get("round"),
                "home_team_id", Integer.parseInt(home.substring(1)), "home_team_name", team(home).get("name"),
                "away_team_id", Integer.parseInt(away.substring(1)), "away_team_name", team(away).get("name"),
                "home_team_schema", schema(team(home)), "away_team_schema", schema(team(away)),
                "roundType", match.has("group") ? "Fase a gironi" : "", "dateMatch", kickOff(match).format(NEWS_DATE));
    }

    /**
     * The matches of a competition that have not begun.
     */
    private static JsonNode lineups(String competitionId) throws IOException {
        JsonNode competition = competition(competitionId);
        if (competition == null) {
            return null;
        }
        ArrayNode list = MAPPER.createArrayNode();
        for (JsonNode match : matches(competitionId)) {
            if (match.get("period").asText().equals("PreMatch")) {
                list.add(lineup(match));
            }
        }
        String season = competition.get("season_id").asText();
        return obj("competition", competitionRef(competition),
                "season", obj("id", Integer.parseInt(season), "name", season, "uId", season), "matches", list);
    }

    /**
     * The expected line-ups of a match, picked by its id or by the news ("match" in news.json).
     */
    private static JsonNode lineupDetail(String matchId, String newsId) throws IOException {
        if (matchId == null || matchId.isEmpty()) {
            JsonNode news = findNews(newsId);
            matchId = news == null ? null : news.path("match").asText(null);
        }
        JsonNode match = findMatch(matchId);
        if (match == null) {
            return null;
        }
        ObjectNode out = lineup(match);
        out.set("competition", competitionRef(competition(match.get("comp").asText())));
        ArrayNode players = out.putArray("players");
        for (String ref : new String[]{match.get("home").asText(), match.get("away").asText()}) {
            JsonNode names = team(ref).path("p");
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i).asText();
                players.add(obj("player_id", Integer.parseInt(playerRef(ref, i + 1).substring(1)), "team_id", ref.substring(1),
                        "jersey", i + 1, "known_name", name, "last_name", name.substring(name.lastIndexOf(' ') + 1),
                        "place", i < 11 ? i + 1 : 0));
            }
        }
        return out;
    }
}
