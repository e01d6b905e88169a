package me.mellelio.advancedbounties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.mellelio.advancedbounties.utils.ChatUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Starts the plug-in in the console stand-in, in a new folder for each test, and plays actions on it.
 */
public abstract class ServerTest {

    /**
     * A new folder for each test, deleted after it, so no files carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Console console;

    @Before
    public void start() throws Exception {
        // Autoflush, so output is in the buffer when run reads it. A test that calls start() again
        // reuses its folder, as a server restart would.
        console = new Console(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
    }

    /** Plays the actions and returns what they printed */
    protected String run(String... actions) {
        // Cleared so each run returns only what its own actions printed.
        output.reset();
        for (String action : actions)
            console.run(action);
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    protected String prefix(String text) {
        return ChatUtil.PREFIX_CHAT + text;
    }

    protected File dataFile(String name) {
        return new File(folder.getRoot(), "plugins/AdvancedBounties/" + name);
    }

    protected String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
    }

    /** Changes config.yml and reloads the plug-in; returns what the reload printed */
    protected String editConfig(String from, String to) throws IOException {
        Files.write(dataFile("config.yml").toPath(), read("config.yml").replace(from, to).getBytes(StandardCharsets.UTF_8));
        return run("console /bounty reload");
    }
}
