package com.belravel.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the roster feed server, which cannot be had here: serves the XML documents in
 * stubs/feed by request path ("roster/10" and "roster/?teamId=10" both give roster/10.xml); a
 * path with no file answers 404.
 */
public class FeedServer {
    /** Starts the server on this machine's loopback at the port, 0 for any free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath() + (query == null ? "" : query.replace("teamId=", ""));
            File file = new File("stubs/feed" + path + ".xml");
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
