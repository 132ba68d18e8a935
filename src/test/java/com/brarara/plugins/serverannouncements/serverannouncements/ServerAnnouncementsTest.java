package com.brarara.plugins.serverannouncements.serverannouncements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test types console lines at the stand-in server, which loads the plug-in from plugin.yml. */
class ServerAnnouncementsTest {
    private static final Path FINES = Path.of("fines.yml");

    @BeforeEach
    void removeFines() throws Exception {
        Files.deleteIfExists(FINES);
    }

    static String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enablesRegistersAndDisables() throws Exception {
        String out = run("stop");
        assertTrue(out.contains("Enabling ServerAnnouncements v1.0"));
        assertTrue(out.contains("Successfully registered commands for ServerAnnouncements v1.0."));
        assertTrue(out.endsWith("Disabled ServerAnnouncements v1.0" + System.lineSeparator()));
    }

    @Test
    void howtoShowsTheManual() throws Exception {
        String out = run("join Bob", "Bob: /howto");
        assertTrue(out.contains("[to Bob] ========<ServerAnnouncements Manual>========"));
        assertTrue(out.contains("/sendpr <fineid> <target>"));
    }

    @Test
    void announceReachesEveryoneOrOnePlayer() throws Exception {
        String out = run("join Bob", "join Ann", "op Ann", "announce global ann Restart soon", "Ann: /announce global warn Lag",
                "announce Bob warn Careful", "Ann: /announce Bob msg Hi there", "Ann: /announce bob warn Stop it");
        assertEquals(2, count(out, "GLOBAL ANNOUNCEMENT==========]\nRestart soon"));
        assertEquals(2, count(out, "Please read carefully.\nLag"));
        assertEquals(2, count(out, "Please read carefully.\nCareful"));
        assertTrue(out.contains("[to Bob] Incoming message from Ann\n===================================\nHi there"));
        assertTrue(out.contains("RECIPIENT: Bob\nSENDER: Ann\nTYPE: msg"));
        assertTrue(out.contains("[to Bob] Warning issued by Ann\n===================================\nStop it"));
        assertTrue(out.contains("ISSUED TO: bob\nISSUER: Ann\nTYPE: warn"));
        assertFalse(out.contains("[to Ann] Incoming") || out.contains("[to Ann] Warning issued"));
    }

    @Test
    void announceRefusesMissingTextAndPlayersWhoAreNoOperators() throws Exception {
        String out = run("join Bob", "join Ann", "op Ann", "Ann: /announce Bob msg", "Bob: /announce global ann Hacked");
        assertTrue(out.contains("[to Ann] Insufficient arguments provided."));
        assertFalse(out.contains("Hacked") || out.contains("Incoming message"));
    }

    @Test
    void gameModeChangeIsAnnouncedToEveryone() throws Exception {
        String out = run("join Bob", "join Ann", "op Ann", "gamemode creative Bob", "gamemode spectator Ann");
        assertEquals(2, count(out, "Bob has changed their gamemode to Creative!\nThis player has not been identified as an operator."));
        assertEquals(2, count(out, "Ann has changed their gamemode to Spectator!\nThis player is has been identified as an operator."));
        assertTrue(out.contains("Gamemode of Ann has changed."));
        assertFalse(out.contains("Gamemode of Bob has changed."));
    }
}
