/*
 * Exercises Config: key = value lines, bare keys, comments and braced sub-config blocks, typed
 * getters with defaults, sub-configs, lists, paths and files, removal, and writing out and reading
 * back. Text is parsed through a StringReader, so such configs have no source file. Errors are
 * checked by exact message: parse errors as IOException, lookups of absent or empty keys as
 * IllegalArgumentException.
 */
package jd.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Config parse(String text) throws IOException {
		Config config = new Config();
		config.read(new StringReader(text));
		return config;
	}

	/**
	 * Passes only on an IOException with exactly this message.
	 */
	private static void assertParseError(String text, String message) {
		try {
			parse(text);
			fail("parsed: " + text);
		}
		catch (IOException x) {
			assertEquals(message, x.getMessage());
		}
	}

	/**
	 * Only IllegalArgumentException is caught; any other exception escapes and fails the test.
	 */
	private static void assertIllegal(Runnable call, String message) {
		try {
			call.run();
			fail("no exception, expected: " + message);
		}
		catch (IllegalArgumentException x) {
			assertEquals(message, x.getMessage());
		}
	}

	@Test
	public void readsKeysCommentsAndBlocks() throws IOException {
		// Values are trimmed and keep any later '=', a bare key has a null value, and a block
		// after a key becomes that key's sub-config.
		Config config = parse("# a comment\n"
			+ "  name = main  \n"
			+ "\n"
			+ "url = http://host/?a=b\n"
			+ "flag\n"
			+ "db\n"
			+ "{\n"
			+ "\tuser = sa\n"
			+ "}\n");
		assertEquals("main", config.get("name"));
		assertEquals("http://host/?a=b", config.get("url"));
		assertTrue(config.containsKey("flag"));
		assertNull(config.get("flag", null));
		assertEquals("sa", config.getSubConfig("db").get("user"));
		assertEquals(4, config.size());

		// Messages quote the trimmed line and its 1-based number.
		assertParseError("a = 1\n{\n}\n}\n", "'}' unexpected, line='}', lineNumber=4");
		assertParseError("# none\n{\n", "'{' unexpected, line='{', lineNumber=2");
		// An unclosed block hits end of input, which is reported as line null.
		assertParseError("a\n{\nb = 1\n", "expected '}', line='null', lineNumber=3");
		assertParseError("x = 1\n = 2\n", "key is null, line='= 2', lineNumber=2");
	}

	@Test
	public void typedValuesWithDefaultsAndErrors() throws IOException {
		// TRUE shows that booleans are read case-insensitively; big exceeds int range.
		final Config config = parse("count = 42 \nbig = 9000000000\nratio = 0.5\non = TRUE\nbad = x\nempty\n");
		assertEquals(42, config.getInt("count"));
		assertEquals(7, config.getInt("missing", 7));
		assertEquals(9000000000L, config.getLong("big"));
		assertEquals(3L, config.getLong("missing", 3L));
		assertEquals(0.5, config.getDouble("ratio"), 0);
		assertEquals(1.5, config.getDouble("missing", 1.5), 0);
		assertTrue(config.getBoolean("on"));
		assertFalse(config.getBoolean("bad"));
		assertTrue(config.getBoolean("missing", true));
		// The default also covers a key that exists without a value.
		assertEquals("d", config.get("empty", "d"));

		config.setInt("count", 5);
		config.setBoolean("on", false);
		assertEquals("5", config.get("count"));
		assertFalse(config.getBoolean("on", true));

		assertIllegal(() -> config.get("missing"), "config key 'missing' does not exist");
		// A missing key and a valueless key give different messages; a non-number lets
		// NumberFormatException through.
		assertIllegal(() -> config.getInt("empty"), "config key 'empty' has no value");
		try {
			config.getInt("bad");
			fail();
		}
		catch (NumberFormatException expected) {
		}
	}

	@Test
	public void subConfigs() throws IOException {
		final Config config = parse("db = main\n{\npool\n{\nmax = 4\n}\n}\n");
		final Config pool = config.getSubConfig("db").getSubConfig("pool");
		assertEquals(4, pool.getInt("max"));
		// A sub-config names keys in messages by their dotted path.
		assertIllegal(() -> pool.get("size"), "config key 'db.pool.size' does not exist");
		assertIllegal(() -> config.getSubConfig("none"), "config key 'none' does not exist");

		Config created = config.getSubConfig("cache", true);
		assertSame(created, config.getSubConfig("cache"));
		Config def = new Config();
		// A given default is returned as it is and not stored.
		assertSame(def, config.getSubConfig("other", def));
		assertFalse(config.containsKey("other"));

		Config db = config.removeSubConfig("db");
		assertSame(pool, db.getSubConfig("pool"));
		assertEquals("main", config.get("db"));
		// The value of db survives removal of its block, and db then yields an empty sub-config.
		assertEquals(0, config.getSubConfig("db").size());
		assertNull(config.removeSubConfig("none"));
	}

	@Test
	public void lists() throws IOException {
		Config config = parse("hosts = a, b,,c\nhost.1 = x\nhost.2 = y\nhost.3\nother = z\n");
		// Each delimiter character splits and empty items are dropped: "a, b,,c" gives a, b and c.
		assertArrayEquals(new String[] {"a", "b", "c"}, config.getList("hosts", ", "));
		assertArrayEquals(new String[0], config.getList("missing", ","));
		// host.3 has no value and other lacks the prefix, so only x and y come back.
		assertArrayEquals(new String[] {"x", "y"}, config.getItemList("host."));
	}

	@Test
	public void pathsAndFiles() throws IOException {
		char s = File.separatorChar;
		final Config config = parse("dir = " + s + "var" + s + "log\nfull = " + s + "tmp" + s + "\n");
		// By default the leading separator goes and a trailing one is added; the flags choose each
		// end, e.g. /tmp/ with true, false gives /tmp.
		assertEquals("var" + s + "log" + s, config.getPath("dir"));
		assertEquals("var" + s + "log", config.getPath("dir", false, false));
		assertEquals(s + "tmp", config.getPath("full", true, false));
		assertEquals("tmp" + s, config.getPath("full", false, true));
		config.set("empty", "");
		config.set("root", "" + s);
		assertIllegal(() -> config.getPath("empty"), "config key 'empty' has no path");
		// Nothing is left of an empty value or a lone separator.
		assertIllegal(() -> config.getPath("root"), "config key 'root' has no path");

		assertEquals(new File(s + "var" + s + "log"), config.getFile("dir"));
		File def = new File("d");
		assertSame(def, config.getFile("missing", def));
		File here = new File("rel");
		config.setFile("rel", here);
		// setFile stores the absolute path.
		assertEquals(here.getAbsolutePath(), config.get("rel"));

		final File folder = tmp.newFolder("data");
		final File plain = tmp.newFile("plain.txt");
		config.setFile("folder", folder);
		config.setFile("gone", new File(folder, "gone"));
		config.setFile("plain", plain);
		assertEquals(folder, config.getDirectory("folder"));
		assertIllegal(() -> config.getDirectory("gone"),
			"directory " + new File(folder, "gone").getAbsolutePath() + " does not exist");
		// getDirectory names the absolute path when the file is missing or is not a directory.
		assertIllegal(() -> config.getDirectory("plain"), plain.getAbsolutePath() + " is not a directory");
	}

	@Test
	public void sizeKeysAndRemoval() throws IOException {
		Config config = parse("b = 1\na\n{\nx = 2\ny = 3\n}\nc = 4\n");
		assertEquals(3, config.size());
		// size(true) also counts x and y inside a's block; keys and values follow input order,
		// with null for the bare key a.
		assertEquals(5, config.size(true));
		assertEquals(Arrays.asList("b", "a", "c"), Collections.list(config.keys()));
		assertEquals(Arrays.asList("1", null, "4"), Collections.list(config.values()));

		assertEquals("1", config.remove("b"));
		assertNull(config.remove("b"));
		assertFalse(config.containsKey("b"));
		assertEquals(Arrays.asList("a", "c"), Collections.list(config.keys()));
		config.removeAll();
		assertEquals(0, config.size());
		assertFalse(config.keys().hasMoreElements());
	}

	@Test
	public void writesAndReadsBack() throws IOException {
		File file = tmp.newFile("app.cfg");
		Config config = parse("name = app\nbare\ndb = main\n{\nuser = sa\npool\n{\nmax = 4\n}\n}\n");
		config.write(file);
		// Writing to a file makes it the source file, as reading does.
		assertEquals(file, config.getSourceFile());

		Config back = new Config();
		back.read(file.getPath());
		assertEquals(file, back.getSourceFile());
		assertEquals("app", back.get("name"));
		// The bare key is not written back, while db keeps its value and nested blocks.
		assertFalse(back.containsKey("bare"));
		assertEquals("main", back.get("db"));
		assertEquals(4, back.getSubConfig("db").getSubConfig("pool").getInt("max"));

		back.set("name", "changed");
		// write() without an argument rewrites the source file.
		back.write();
		Config again = new Config();
		again.read(file);
		assertEquals("changed", again.get("name"));

		try {
			parse("a = 1\n").write();
			fail();
		}
		catch (IOException x) {
			assertEquals("not read from a file", x.getMessage());
		}
		try {
			// A failing writer's IOException surfaces with the message write failed.
			back.write(new Writer() {
				public void write(char[] buf, int off, int len) throws IOException {
					throw new IOException("disk full");
				}
				public void flush() {}
				public void close() {}
			});
			fail();
		}
		catch (IOException x) {
			assertEquals("write failed", x.getMessage());
		}
		try {
			new Config().read("missing.cfg", getClass().getClassLoader());
			fail();
		}
		catch (IOException x) {
			assertEquals("resource 'missing.cfg' not found", x.getMessage());
		}
	}
}
