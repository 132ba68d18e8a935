/*
 * Runs the plug-in end to end: run joins the given lines, feeds them to Server.run and returns
 * everything printed, which includes player messages (prefixed "[to Name]"), console replies and
 * log records. Lines shaped "Name: /command" are typed by that online player, "join Name" brings a
 * player online, and any other line goes to the console. removeFines deletes fines.yml before each
 * test, so fine ids start again at fine0 whatever the test order. Some tests call run twice, and
 * the second run starts a fresh server and plug-in that must read back the fines the first run
 * saved.
 */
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
    /**
     * Relative path, so it resolves against the working directory. The assertions expect the
     * plug-in to keep its fines in this same file.
     */
    private static final Path FINES = Path.of("fines.yml");

    @BeforeEach
    void removeFines() throws Exception {
        // deleteIfExists also passes when the file is absent. It removes the directory that
        // setfineSaysNothingIsSetWhenSavingFails leaves behind, because that directory stays
        // empty.
        Files.deleteIfExists(FINES);
    }

    /**
     * Swaps System.out for a buffer so that all output of Server.run is captured. The lines are
     * joined with \n so the BufferedReader yields one input line each.
     */
    static String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 are used here, and the same charset decodes the buffer at the end,
        // so no output is lost or garbled.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            // Restoring in finally keeps later tests and JUnit's own output off a discarded
            // buffer, even when Server.run throws.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static int count(String text, String part) {
        // Counts non-overlapping matches. Limit -1 keeps trailing empty pieces, so a match at the
        // very end still counts: count("a,b,", ",") splits into ["a", "b", ""], giving 3 - 1 = 2.
        // Pattern.quote makes characters such as [ and . literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enablesRegistersAndDisables() throws Exception {
        // stop is the first line, so the output holds only enabling, registering and disabling.
        String out = run("stop");
        assertTrue(out.contains("Enabling ServerAnnouncements v1.0"));
        assertTrue(out.contains("Successfully registered commands for ServerAnnouncements v1.0."));
        // println ends each line with the platform separator, and onDisable is the last thing run
        // triggers.
        assertTrue(out.endsWith("Disabled ServerAnnouncements v1.0" + System.lineSeparator()));
    }

    @Test
    void howtoShowsTheManual() throws Exception {
        String out = run("join Bob", "Bob: /howto");
        // The "[to Bob]" prefix shows that the manual went only to the sender.
        assertTrue(out.contains("[to Bob] ========<ServerAnnouncements Manual>========"));
        assertTrue(out.contains("/sendpr <fineid> <target>"));
    }

    @Test
    void announceReachesEveryoneOrOnePlayer() throws Exception {
        String out = run("join Bob", "join Ann", "op Ann", "announce global ann Restart soon", "Ann: /announce global warn Lag",
                "announce Bob warn Careful", "Ann: /announce Bob msg Hi there", "Ann: /announce bob warn Stop it");
        // Count 2 because broadcastMessage reaches each of the two online players and the console
        // gets no copy. This \n comes from inside the message, not from println, so it holds on
        // any platform.
        assertEquals(2, count(out, "GLOBAL ANNOUNCEMENT==========]\nRestart soon"));
        assertEquals(2, count(out, "Please read carefully.\nLag"));
        // The second check makes sure no banner line starting with "[=" follows the warning text.
        assertTrue(out.contains("[to Bob] Warning issued by CONSOLE\n===================================\nCareful") && !out.contains("Careful\n[="));
        assertTrue(out.contains("[to Bob] Incoming message from Ann\n===================================\nHi there"));
        // With no "[to" prefix, this summary went to the console or the log rather than to a
        // player.
        assertTrue(out.contains("RECIPIENT: Bob\nSENDER: Ann\nTYPE: msg"));
        assertTrue(out.contains("[to Bob] Warning issued by Ann\n===================================\nStop it"));
        // The issuer typed "bob", and that name is kept here, but the warning still reached Bob
        // because getPlayer ignores case.
        assertTrue(out.contains("ISSUED TO: bob\nISSUER: Ann\nTYPE: warn"));
        // The sender Ann gets no copy of a message that she aimed at Bob.
        assertFalse(out.contains("[to Ann] Incoming") || out.contains("[to Ann] Warning issued"));
    }

    @Test
    void announceRefusesMissingTextAndPlayersWhoAreNoOperators() throws Exception {
        String out = run("join Bob", "join Ann", "op Ann", "Ann: /announce Bob msg", "Bob: /announce global ann Hacked",
                "Ann: /announce global", "announce");
        // Three refusals: Ann's msg with no text, Ann's announce with only a target, and the bare
        // console announce. Bob, who is no operator, is refused in another way.
        assertEquals(3, count(out, "Insufficient arguments provided."));
        // No "internal error" means no exception escaped into the catch in dispatchCommand.
        assertFalse(out.contains("Hacked") || out.contains("Incoming message") || out.contains("internal error"));
    }

    @Test
    void gameModeChangeIsAnnouncedToEveryone() throws Exception {
        String out = run("join Bob", "join Ann", "op Ann", "gamemode creative Bob", "gamemode spectator Ann");
        // Two copies, one for each online player, show that the change is broadcast.
        assertEquals(2, count(out, "Bob has changed their gamemode to Creative!\nThis player has not been identified as an operator."));
        assertEquals(2, count(out, "Ann has changed their gamemode to Spectator!\nThis player is has been identified as an operator."));
        // Only the operator's change produces this extra line.
        assertTrue(out.contains("Gamemode of Ann has changed."));
        assertFalse(out.contains("Gamemode of Bob has changed."));
    }

    @Test
    void setfineStoresTheFineAndRaisesTheCount() throws Exception {
        String out = run("join Bob", "setfine Bob 5 diamond", "setfine Bob 3 emerald", "setfine Bob 5", "setfine Zed 5 diamond");
        // Only the first two setfine lines succeed: "setfine Bob 5" lacks the item, and Zed never
        // joined.
        assertEquals(2, count(out, "Set fine for player 'Bob'.\nTo announce and set a reason"));
        assertTrue(out.contains("Insufficient parameters."));
        assertTrue(out.contains("Specified player is  offline."));
        String fines = Files.readString(FINES);
        // The quotes come from YAML writing values that end in a space. Ids count up from fine0 in
        // the order the fines are set.
        assertTrue(fines.contains("fine0:\n      fine: '5 diamond '") && fines.contains("fine1:\n      fine: '3 emerald '"));
        assertTrue(fines.contains("fineCount: 2") && !fines.contains("Zed"));

        // A fresh server and plug-in read the saved fines.yml, so the new fine must take fine2
        // instead of overwriting fine0.
        run("join Bob", "setfine Bob 1 gold_ingot");
        fines = Files.readString(FINES);
        assertTrue(fines.contains("fine0:") && fines.contains("fine1:") && fines.contains("fine2:\n      fine: '1 gold_ingot '"));
    }

    @Test
    void setfineSaysNothingIsSetWhenSavingFails() throws Exception {
        // A directory in the file's place makes any attempt to write fines.yml fail.
        Files.createDirectory(FINES);
        String out = run("join Bob", "setfine Bob 5 diamond");
        assertTrue(out.contains("Failed to save requested fine."));
        assertFalse(out.contains("Set fine for player") || out.contains("Fine saved in fines.yml."));
    }

    @Test
    void fineAnnouncesAndStoresTheReason() throws Exception {
        // The bare "fine" lacks arguments, Zed is not online, and "fine Bob" gives no reason.
        String out = run("join Bob", "join Ann", "setfine Bob 5 diamond", "fine Bob Griefing the spawn", "fine", "fine Zed Spam", "fine Bob");
        // Two copies: the reason is broadcast to both Bob and Ann.
        assertEquals(2, count(out, "Bob has been fined for the following reason:\nREASON: Griefing the spawn"));
        assertTrue(out.contains("Player fine saved successfully."));
        assertTrue(out.contains("Insufficient arguments provided.") && out.contains("Invalid player.") && out.contains("No reason specified."));
        assertTrue(Files.readString(FINES).contains("reason: 'Griefing the spawn '"));
    }

    @Test
    void getfineListsShowsAndRemovesFines() throws Exception {
        // fine0 gets the reason Spam, then fine1 is set. After that fine0 is removed between the
        // two "all" listings, and a fourth fine is set at the end.
        String out = run("join Bob", "setfine Bob 5 diamond", "fine Bob Spam", "setfine Bob 3 emerald", "getfine Bob all",
                "getfine Bob fine1", "getfine Bob fine0 remove", "getfine Bob all", "getfine Bob", "getfine Bob fine7", "getfine Zed all",
                "setfine Bob 1 gold_ingot");
        // Only once, because fine0 is gone by the time of the second "all" listing.
        assertEquals(1, count(out, "Found fine 'fine0'\nReason: Spam \nTo pay: 5 diamond "));
        // fine1 shows in both "all" listings. Its reason is null because no fine command came
        // after it was set.
        assertEquals(2, count(out, "Found fine 'fine1'\nReason: null\nTo pay: 3 emerald "));
        assertTrue(out.contains("Fine 'fine1'\nReason: null\nTo pay: 3 emerald "));
        assertTrue(out.contains("Fine 'fine0' was removed from the player 'Bob'"));
        // "getfine Bob" names no fine id.
        assertTrue(out.contains("Insufficient arguments provided."));
        assertTrue(out.contains("Provided player does not have any fines with id fine7"));
        assertTrue(out.contains("No fines were found for Zed"));
        String fines = Files.readString(FINES);
        // The last fine takes fine2, not the freed fine0, so ids keep counting up after a removal.
        assertTrue(fines.contains("fine1:\n      fine: '3 emerald '") && fines.contains("fine2:\n      fine: '1 gold_ingot '") && !fines.contains("fine0"));
    }

    @Test
    void sendprRefusesTheConsoleUnknownFinesAndAnEmptyHand() throws Exception {
        // In order: the console may not send requests, Zed has no fines, fine9 does not exist, and
        // Ann holds nothing, so her main hand is air.
        String out = run("join Bob", "join Ann", "op Ann", "setfine Bob 5 diamond", "sendpr fine0 Bob", "Ann: /sendpr fine0 Zed",
                "Ann: /sendpr fine9 Bob", "Ann: /sendpr fine0 Bob");
        assertTrue(out.contains("This command can only be executed as a player."));
        assertTrue(out.contains("[to Ann] You have no fines to pay."));
        assertTrue(out.contains("[to Ann] No such fine found."));
        assertTrue(out.contains("[to Ann] You must be holding the item"));
        // No refused request may reach Bob.
        assertFalse(out.contains("[to Bob]"));
    }

    @Test
    void payRequestIsPaidThroughItsLink() throws Exception {
        // Ann's only stack is one diamond, so her main hand holds a diamond. Bob holds 7, enough
        // for the fine of 5.
        String out = run("join Bob", "join Ann", "join Cid", "op Ann", "give Ann diamond 1", "give Bob diamond 7", "setfine Bob 5 diamond",
                "Ann: /sendpr fine0 Bob", "Bob: /payfine Bob diamond 5 fine0");
        assertTrue(out.contains("[to Ann] Payment request sent to Bob"));
        assertTrue(out.contains("[to Bob] ==========FINE PAYMENT REQUEST==========\nAnn has requested you to pay off your fine.\nAmount: 5\nItem: DIAMOND"));
        // Player.Spigot prints the clickable text together with the command that clicking runs.
        // The next input line types that same command as Bob.
        assertTrue(out.contains("[to Bob] [Click here to pay] (click: /payfine Bob diamond 5 fine0)"));
        // This is the reply of the clear game command, printed without a "[to" prefix, so the
        // items were taken through the console.
        assertTrue(out.contains("Removed 5 diamond from Bob"));
        assertTrue(out.contains("[to Ann] ====================================\nBob has paid his fine of 5 ."));
        // Exactly one notice, sent to Ann. Cid, who is online too, gets none.
        assertEquals(1, count(out, "has paid his fine"));
        assertEquals(1, count(out, "Success! Your fine has been paid!"));
        assertFalse(Files.readString(FINES).contains("fine0"));
    }

    @Test
    void payfineTakesNothingWithoutEnoughItemsAndNeedsNoOperatorOnline() throws Exception {
        // Bob holds only 2 of the 5 diamonds, then Cid tries to pay Bob's fine, then Bob pays with
        // an amount of 0.
        String out = run("join Bob", "join Cid", "give Bob diamond 2", "setfine Bob 5 diamond", "Bob: /payfine Bob diamond 5 fine0",
                "Cid: /payfine Bob diamond 5 fine0", "Bob: /payfine Bob diamond 0 fine0");
        assertTrue(out.contains("[to Bob] Could not finish the payment: Required item(s) not found."));
        assertTrue(out.contains("[to Cid] You can only pay your own fines.") && out.contains("[to Bob] No such fine found."));
        // Nothing may be taken when the payment fails.
        assertFalse(out.contains("Removed") || out.contains("Success!"));
        // After all three failures the fine is still stored.
        assertTrue(Files.readString(FINES).contains("fine0"));

        // A new run reads fine0 back. No operator is online, yet the first payment succeeds and
        // the second one finds no fine left.
        out = run("join Bob", "give Bob diamond 10", "Bob: /payfine Bob diamond 5 fine0", "Bob: /payfine Bob diamond 5 fine0");
        assertEquals(1, count(out, "Success! Your fine has been paid!"));
        assertEquals(1, count(out, "No such fine found."));
        assertFalse(Files.readString(FINES).contains("fine0"));
    }
}
