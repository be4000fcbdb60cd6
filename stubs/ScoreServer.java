/*
 * Stand-in for the game's score server, which is not rebuilt here. It listens on 127.0.0.1 at the
 * port it is given, keeps in memory the scores sent to it and answers the two paths the game
 * calls. The game reaches it through Java's proxy setting (README).
 *
 *   java -cp target/classes ScoreServer PORT
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer
{
  /**
   * Each game's scores as {name, score}, in the order they came.
   */
  static final Map<String, List<String[]>> scores = new HashMap<String, List<String[]>>();

  public static void main(String[] args) throws IOException
  {
    start(Integer.parseInt(args[0]));
  }

  public static HttpServer start(int port) throws IOException
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);

    // scoresubmission.asp?game=...&name=...&score=...: records the name and score for the game.
    server.createContext("/backend/scoresubmission.asp", exchange -> {
      Map<String, String> query = query(exchange);
      try
      {
        Integer.parseInt(query.get("score"));
      }
      catch(NumberFormatException e)
      {
        reply(exchange, 400, "bad score");
        return;
      }
      synchronized(scores)
      {
        scores.computeIfAbsent(query.get("game"), game -> new ArrayList<String[]>())
              .add(new String[]{query.get("name"), query.get("score")});
      }
      reply(exchange, 200, "OK");
    });

    // globalhighscore.asp?game=...&top=N: the game's N best scores, highest first, as
    // name~~score~~name~~score...
    server.createContext("/backend/globalhighscore.asp", exchange -> {
      Map<String, String> query = query(exchange);
      List<String[]> best;
      synchronized(scores)
      {
        best = new ArrayList<String[]>(scores.getOrDefault(query.get("game"), new ArrayList<String[]>()));
      }
      best.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
      int top = Integer.parseInt(query.getOrDefault("top", "10"));
      StringBuilder body = new StringBuilder();
      for(int i = 0; i < best.size() && i < top; i++)
        body.append(i == 0 ? "" : "~~").append(best.get(i)[0]).append("~~").append(best.get(i)[1]);
      reply(exchange, 200, body.toString());
    });

    server.start();
    return server;
  }

  static Map<String, String> query(HttpExchange exchange) throws IOException
  {
    Map<String, String> query = new HashMap<String, String>();
    String raw = exchange.getRequestURI().getRawQuery();
    for(String pair : raw == null ? new String[0] : raw.split("&"))
    {
      int eq = pair.indexOf('=');
      if(eq > 0)
        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return query;
  }

  static void reply(HttpExchange exchange, int status, String body) throws IOException
  {
    byte[] bytes = body.getBytes("UTF-8");
    exchange.sendResponseHeaders(status, bytes.length);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }
}
