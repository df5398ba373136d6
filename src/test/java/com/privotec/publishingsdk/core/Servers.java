/*
 * A JUnit rule that gives each test its own file servers, each serving a new folder inside the
 * rule's temporary directory, and closes them before that directory is deleted.
 */
package com.privotec.publishingsdk.core;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sdkserver.FileServer;

/**
 * The SDK's servers for a test: stand-in file servers on 127.0.0.1, stopped after the test.
 */
class Servers extends TemporaryFolder {
    private final List<FileServer> mServers = new ArrayList<>();

    /** A server for the files given as path, content pairs; returns its domain. */
    String serve(String... files) throws Exception {
        // Pairs are relative path and content. Parent folders are made so that paths like
        // shelf/pause.html work, and an odd count throws on the last path.
        File root = newFolder();
        for (int i = 0; i < files.length; i += 2) {
            File file = new File(root, files[i]);
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), files[i + 1]);
        }
        FileServer server = new FileServer(root, 0);
        mServers.add(server);
        return server.getDomain();
    }

    /** A domain where nothing answers. */
    String deadDomain() throws Exception {
        // The server is closed at once and not kept in mServers, so its domain points at something
        // that no longer answers.
        FileServer server = new FileServer(newFolder(), 0);
        server.close();
        return server.getDomain();
    }

    /**
     * The index counts serve calls in order; deadDomain servers are not counted.
     */
    void stop(int index) {
        mServers.get(index).close();
    }

    @Override
    protected void after() {
        // Servers close before super.after deletes their folders.
        mServers.forEach(FileServer::close);
        super.after();
    }
}
