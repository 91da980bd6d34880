package jd.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Configuration stored in a text file (actually,
 * each configuration is a linked list of Items, each Item
 * containing a key and a value and optionally a Config).
 */
public class Config {
	private File file_;
	private Item firstItem_;
	private String parentKey_ = "";

	/**
	 * Creates an empty configuration.
	 */
	public Config() {
		parentKey_ = "";
	}

	private Config(String parentKey) {
		// The trailing '.' lets error messages show the full dotted path, e.g. "db" then "db.pool"
		// then "db.pool.size".
		parentKey_ = parentKey + '.';
	}

	/**
	 * Gets an item.
	 * @param key key
	 * @return the value
	 * @exception IllegalArgumentException if the item is not found
	 */
	public String get(String key) throws IllegalArgumentException {
		return getItemValue(key, true);
	}

	/**
	 * Gets an item, with a default.
	 * @param key key
	 * @param def default
	 * @return the value, or the default if not found
	 */
	public String get(String key, String def) {
		String value = getItemValue(key, false);
		return (value != null) ? value : def;
	}

	/**
	 * Sets an item.
	 * @param key key to set
	 * @param value the value
	 */
	public void set(String key, String value) {
		getItem(key, true, false).value = value;
	}

	/**
	 * Gets an item as an int.
	 * @param key key
	 * @return the value
	 * @exception IllegalArgumentException
	 *            if the item is not found
	 * @exception NumberFormatException
	 *            if the item cannot be converted to an int
	 */
	public int getInt(String key)
		throws IllegalArgumentException, NumberFormatException
	{
		// Surrounding whitespace is trimmed before parsing, so " 42 " gives 42; an empty value
		// throws NumberFormatException.
		return Integer.parseInt(getItemValue(key, true).trim());
	}

	/**
	 * Gets an item as an int, with a default.
	 * @param key key
	 * @param def default
	 * @return the value, or the default if not found
	 * @exception NumberFormatException
	 *            if the item cannot be converted to an int
	 */
	public int getInt(String key, int def) throws NumberFormatException {		
		String value = getItemValue(key, false);
		return (value != null) ? Integer.parseInt(value.trim()) : def;
	}

	/**
	 * Sets an int item.
	 * @param key key to set
	 * @param value the value
	 */
	public void setInt(String key, int value) {
		set(key, String.valueOf(value));
	}

	/**
	 * Gets an item as a long.
	 * @param key key
	 * @return the value
	 * @exception IllegalArgumentException
	 *            if the item is not found
	 * @exception NumberFormatException
	 *            if the item cannot be converted to a long
	 */
	public long getLong(String key)
		throws IllegalArgumentException, NumberFormatException
	{
		return Long.parseLong(getItemValue(key, true).trim());
	}

	/**
	 * Gets an item as a long, with a default.
	 * @param key key
	 * @param def default
	 * @return the value, or the default if not found
	 * @exception NumberFormatException
	 *            if the item cannot be converted to a long
	 */
	public long getLong(String key, long def) throws NumberFormatException {
		String value = getItemValue(key, false);
		return (value != null) ? Long.parseLong(value.trim()) : def;
	}

	/**
	 * Sets a long item.
	 * @param key key to set
	 * @param value the value
	 */
	public void setLong(String key, long value) {
		set(key, String.valueOf(value));
	}

	/**
	 * Gets an item as a double.
	 * @param key key
	 * @return the value
	 * @exception IllegalArgumentException
	 *            if the item is not found
	 * @exception NumberFormatException
	 *            if the item cannot be converted to a double
	 */
	public double getDouble(String key)
		throws IllegalArgumentException, NumberFormatException
	{
		// Double.valueOf itself ignores leading and trailing whitespace, so no trim is needed
		// here.
		return Double.valueOf(getItemValue(key, true)).doubleValue();
	}

	/**
	 * Gets an item as an double, with a default.
	 * @param key key
	 * @param def default
	 * @return the value, or the default if not found
	 * @exception NumberFormatException
	 *            if the item cannot be converted to a double
	 */
	public double getDouble(String key, double def)
		throws NumberFormatException
	{		
		String value = getItemValue(key, false);
		return (value != null) ? Double.valueOf(value).doubleValue() : def;
	}

	/**
	 * Sets a double value.
	 * @param key key
	 * @param value value
	 */
	public void setDouble(String key, double value) {
		set(key, String.valueOf(value));
	}

	/**
	 * Gets an item as a boolean.
	 * @param key key
	 * @return the value
	 * @exception IllegalArgumentException
	 *            if the item is not found
	 */
	public boolean getBoolean(String key) throws IllegalArgumentException {
		// Any value other than "true", ignoring case, gives false, so a misspelt value reads as
		// false rather than failing.
		return Boolean.valueOf(getItemValue(key, true)).booleanValue();
	}

	/**
	 * Gets an item as a boolean, with a default.
	 * @param key key
	 * @param def default
	 * @return the value, or the default if not found
	 */
	public boolean getBoolean(String key, boolean def) {		
		String value = getItemValue(key, false);
		return (value != null) ? Boolean.valueOf(value).booleanValue() : def;
	}
	
	/**
	 * Sets a boolean value.
	 * @param key key
	 * @param value value
	 */
	public void setBoolean(String key, boolean value) {
		set(key, String.valueOf(value));
	}

	/**
	 * Gets the config associated with a sub item.
	 * @param key key
	 * @return the contained configuration
	 */
	public synchronized Config getSubConfig(String key) {
		return getSubConfig(key, false); 
	}
	
	/**
	 * Gets the config associated with a sub item.
	 * @param key key
	 * @param forceCreate if the key does not exist, create it
	 *            if true; else throw IllegalArgumentException
	 * @return the contained configuration
	 */
	public synchronized Config getSubConfig(String key, boolean forceCreate) {
		// A key that exists only as a value still gets an empty sub config created on demand, so
		// the same item can carry both a value and a block.
		Item item = getItem(key, forceCreate, true);		
		if (item.config == null)
			item.config = new Config(parentKey_ + key);
		return item.config;
	}

	/**
	 * Gets a sub config, or a default config.
	 * @param key key
	 * @param def default config
	 * @return the contained configuration, or the default if not found
	 */
	public synchronized Config getSubConfig(String key, Config def) {
		// Unlike the other overloads, a missing key never creates an item here; only the default
		// is returned.
		Item item = getItem(key, false, false);
		if (item == null)
			return def;
		if (item.config == null)
			item.config = new Config(parentKey_ + key);
		return item.config;
	}

	/**
	 * Gets a list item.
	 * @param key key
	 * @param delimiters chars used to separate items in the list
	 * @return the list
	 * @exception IllegalArgumentException
	 *            if the item is not found
	 */
	public String[] getList(String key, String delimiters)
		throws IllegalArgumentException
	{
		Vector v = new Vector();
		getList(key, delimiters, v);
		String[] array = new String[v.size()];
		v.copyInto(array);
		return array;
	}

	/**
	 * Gets a list of items, without checking for existence
	 * of the key.
	 * @param key key
	 * @param delimiters token delimiters
	 * @param v vector to populate (does not have to be empty)
	 */
	public void getList(String key, String delimiters, Vector v) {
		// A missing key or a key with no value adds nothing, and empty tokens between adjacent
		// delimiters are skipped, so "a,,b" with "," gives "a" and "b".
		String value = get(key, null);
		if (value != null) {
			for (StringTokenizer st
				= new StringTokenizer(value, delimiters); st.hasMoreElements(); )
					v.addElement(st.nextToken());
		}
	}

	/**
	 * Gets all the items whose key begins with some text.
	 * @param beg beginning of the key
	 * @return the list of values
	 */
	public String[] getItemList(String beg) {
		Vector v = new Vector(1);
		getItemList(beg, v);
		String[] array = new String[v.size()];
		v.copyInto(array);
		return array;
	}

	/**
	 * Gets all the items whose key begins with some text. Does not
	 * sort the results.
	 * @param beg beginning of key
	 * @param v vector to populate
	 */
	public void getItemList(String beg, Vector v) {
		for (Enumeration e = keys(); e.hasMoreElements(); ) {
			String key = (String)e.nextElement();
			// Only direct items of this config are matched; keys inside sub configs are not
			// searched, and keys with no value contribute nothing.
			if (key.startsWith(beg)) {
				String value = get(key, null);
				if (value != null)
					v.addElement(value);
			}
		}
	}

	/**
	 * Returns a directory name, making sure it has a trailing slash if
	 * the user has only provided "/dir" or "dir".
	 */
	public String getPath(String key) throws IllegalArgumentException {		
		return getPath(key, false, true);
	}

	/**
	 * Returns a directory name, adding or removing the leading and
	 * trailing separator as requested.
	 */
	public String getPath(String key, boolean leadingSlash, boolean trailingSlash)
		throws IllegalArgumentException
	{		
		String name = get(key);
		
		// remove or add leading slash if need be

		char ch = name.length() > 0 ? name.charAt(0) : 0;
		char slashChar = File.separatorChar;
		
		// Only one separator is added or removed at each end; "//dir" with leadingSlash false
		// becomes "/dir". The check uses the platform separator, so '/' is not treated as a
		// separator where it differs.
		if (leadingSlash && ch != slashChar) {
			name = slashChar + name;
		}
		if (!leadingSlash && ch == slashChar) {
			name = name.substring(1);
		}
		
		// remove or add trailing slash if need be
		
		if (name.length() == 0)
			throw new IllegalArgumentException("config key '" + parentKey_ + key + "' has no path");
		ch = name.charAt(name.length() - 1);
		
		if (trailingSlash && ch != slashChar)
			name += slashChar;
		
		if (!trailingSlash && ch == slashChar)
			name = name.substring(0, name.length() - 1);

		return name;
	}

	/**
	 * Returns a file with the name specified by an item.
	 * @param key key
	 * @return the new file
	 * @exception IllegalArgumentException if not found
	 */
	public File getFile(String key) throws IllegalArgumentException {
		return new File(get(key));
	}

	/**
	 * Returns a file with the name specified by an item,
	 * with a default.
	 * @param key key
	 * @param def default file
	 * @return the new file
	 */
	public File getFile(String key, File def) {
		String value = get(key, null); 
		return (value == null) ? def : new File(value);
	}

	/**
	 * Sets an item's value using the file's absolute path.
	 * @param key key
	 * @param value file
	 */
	public void setFile(String key, File value) {
		set(key, value.getAbsolutePath());
	}

	/**
	 * Returns a file with the name specified by an item,
	 * making sure it is a valid directory.
	 * @param key key to get
	 * @return the File
	 */
	public File getDirectory(String key) throws IllegalArgumentException {
		File dir = getFile(key);
		if (!dir.exists())
			throw new IllegalArgumentException("directory " + dir + " does not exist");
		if (!dir.isDirectory())
			throw new IllegalArgumentException(dir + " is not a directory");
		return dir;
	}

	/**
	 * Linear search of the item list. With create true, a missing key is appended at the end, so
	 * items keep insertion order, which is also the order keys(), values() and write use. With
	 * except true, a missing key throws; with both false, null is returned.
	 */
	private Item getItem(String key, boolean create, boolean except) {
		Item item, last;
		for (item = firstItem_, last = firstItem_;
			item != null;
			last = item, item = item.next)
		{
			if (item.key.equals(key)) {
				return item;
			}
		}

		if (create) {
			item = new Item(key);
			if (last == null)
				firstItem_ = item;
			else
				last.next = item;
		}
		
		if (item == null && except) {
			// parentKey_ already ends with '.', so a key "port" inside sub config "server" is
			// reported as "server.port".
			String msg = "config key '" + parentKey_ + key + "' does not exist";
			if (file_ != null)
				msg += " in '" + file_ + "'";
			throw new IllegalArgumentException(msg);
		}		
		
		return item;		
	}
	
	private String getItemValue(String key, boolean except) {
		Item item = getItem(key, false, except);
		String value = (item == null) ? null: item.value;
		// A key can exist with a null value (a block name or a bare key), which counts as "no
		// value" here and as "not found" for the methods with a default.
		if (value == null && except) {
			String msg = "config key '" + parentKey_ + key + "' has no value";
			if (file_ != null)
				msg += " in '" + file_ + "'";
			throw new IllegalArgumentException(msg);
		}
		return value;
	}	

	/**
	 * Returns the number of items in the configuration.
	 */
	public int size() {
		return size(false);
	}

	/**
	 * Returns the number of items in the configuration, optionally
	 * counting items in sub configurations.
	 * @param deep if true, counts items in sub configurations
	 */
	public int size(boolean deep) {
		int size = 0;
		for (Item item = firstItem_; item != null; item = item.next) {
			size++;
			// With deep true a sub config's items are added to the one item that holds it, so "a"
			// with a block of two items counts 3.
			if (deep && item.config != null)
				size += item.config.size(true);
		}
		return size;
	}

	/**
	 * Returns true if this configuration contains the key specified
	 * by the key parameter.
	 * @param key the key
	 */
	public boolean containsKey(String key) {
		return getItem(key, false, false) != null;		
	}	
	
	/**
	 * Removes an item.
	 * @param key key
	 * @return the removed item
	 */
	public Object remove(String key) {
		// Starting last at null lets removing the first item reset firstItem_; the item's sub
		// config is dropped with it and only the value is returned.
		Item item, last;
		for (item = firstItem_, last = null;
			item != null;
			last = item, item = item.next)
		{
			if (item.key.equals(key)) {
				if (last == null)
					firstItem_ = item.next;
				else
					last.next = item.next;
				return item.value;
			}
		}
		return null;
	}
	
	/**
	 * Removes a sub configuration.
	 * @return the removed sub configuration
	 */
	public synchronized Config removeSubConfig(String key) {
		Config subConfig = null;
		Item item = getItem(key, false, false);
		// The item itself stays, keeping its key and value; only the block is detached.
		if (item != null) {
			subConfig = item.config;
			item.config = null;
		}
		return subConfig;
	}
	
	public void removeAll() {
		// Clears the source file too, so write() without arguments fails until the config is read
		// or written again.
		firstItem_ = null;
		file_ = null;
	}

	/**
	 * Returns an enumeration of the keys
	 * @return an enumeration of String keys
	 */
	public Enumeration keys() {
		// Enumerations walk the live list, so items appended during iteration are seen and
		// removals may or may not be.
		return new KeyEnum(firstItem_);
	}

	/**
	 * Returns an enumeration of the values
	 */
	public Enumeration values() {
		return new ValueEnum(firstItem_);
	}

	/**
	 * Returns the source file (set when calling read()),
	 * returns null if there is no source file (generally the
	 * case for sub configurations).
	 */
	public File getSourceFile() {
		return file_;
	}

	/**
	 * Reads the configuration from the specified file.
	 */
	public synchronized void read(String name) throws IOException {
		read(new File(name));     
	}

	/**
	 * Reads the configuration from the specified resource.
	 * @param name name of the resource
	 * @param loader class loader to use
	 */
	public synchronized void read(String name, ClassLoader loader)
		throws IOException
	{
		// A null loader falls back to the system class loader.
		InputStream is
			= (loader == null) ? ClassLoader.getSystemResourceAsStream(name)
						: loader.getResourceAsStream(name);
		// A missing resource is reported as an IOException, the same as an unreadable file.
		if (is != null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				try {
					read(br);
				}
				finally {
					br.close();
				}
			}
			catch (IOException x) {
				throw x;
			}
		}
		else {
			throw new IOException("resource '" + name + "' not found");
		}
	}
	
	/**
	 * Reads the configuration from the specified file.
	 */
	public synchronized void read(File file) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		try {
			read(br);
			// Recorded only after the parse succeeds, so a failed read leaves no source file and
			// write() refuses to run.
			file_ = file;
		}
		finally {
			br.close();
		}
	}

	/**
	 * Reads the configuration from an InputStream. This can be used
	 * to read the config file from a jar or zip file.
	 */
	public synchronized void read(InputStream is) throws IOException {
		// The stream is not closed here; closing stays with the caller.
		read(new BufferedReader(new InputStreamReader(is)));
	}

	/**
	 * Reads the configuration from a Reader.
	 */
	public synchronized void read(Reader in) throws IOException {
		// Wraps the reader only when needed, so readLine works on any Reader.
		BufferedReader br = 
			(in instanceof BufferedReader)
				? (BufferedReader)in
				: new BufferedReader(in);
		// Reading replaces the whole content rather than merging, and also clears the source file;
		// read(File) sets it again only after a successful parse.
		removeAll();        
		read(br, 0, 0);
	}

	/**
	 * Recursive parser shared by every nesting level: lev is the brace depth (0 for the top level)
	 * and lineNo is carried in and returned so error messages keep counting across nested blocks.
	 * A nested call returns when it meets its matching '}'.
	 */
	private int read(BufferedReader br, int lev, int lineNo)
		throws IOException
	{
		String line = null;
		String key = null;

		try {
			while ((line = br.readLine()) != null) {
				lineNo++;
				line = line.trim();
				if (line.length() == 0)
					continue;
				switch (line.charAt(0)) {
				case '#':
					break;
				case '{':
					if (key == null) {
						throwLineException("'{' unexpected", line, lineNo);
					}
					// A '{' opens the sub config of the most recent key, so "a = 1" followed by
					// "{" puts the block under "a". The sub config reads from the same reader and
					// hands back the line count where it stopped.
					Config config = getSubConfig(key);
					lineNo = config.read(br, lev + 1, lineNo);
					break;
				case '}':
					// A '}' is only legal inside a block; at the top level there is nothing to
					// close.
					if (lev == 0) {
						throwLineException("'}' unexpected", line, lineNo);
					}
					return lineNo;
				default:
					int sep = line.indexOf('=');
					String value = null;
					// A line without '=' is a key with no value, typically the name placed before
					// a "{" block; set stores null for it.
					if (sep < 0) {
						key = line;
					}
					else {
						// Only the first '=' splits, so "url = a=b" gives key "url" and value
						// "a=b".
						key = line.substring(0, sep).trim();
						if (key.length() == 0)
							throwLineException("key is null", line, lineNo);
						value = line.substring(sep + 1).trim();
					}
					set(key, value);
				}
			}
			// Reaching end of input while still inside a block means a '{' was never closed.
			if (lev > 0)
				throwLineException("expected '}'", line, lineNo);
		}
		catch (IOException x) {
			throw x;
		}
		return lineNo;
	}

	private void throwLineException(String msg, String line, int lineNo)
		throws IOException
	{
		throw new IOException(msg + ", line='" + line + "', lineNumber=" + lineNo);
	}

	/**
	 * Writes the configuration to the file from which this was read
	 * @exception IOException if this was not read from a file
	 */
	public synchronized void write() throws IOException {
		if (file_ == null)
			throw new IOException("not read from a file");
		write(file_);
	}

	/**
	 * Writes the configuration to the specified file
	 * overwriting anything in that file.
	 * @param filename name of the file to write to
	 */
	public synchronized void write(String filename) throws IOException {
		write(new File(filename));
	}

	/**
	 * Writes the configuration to the specified file
	 * overwriting anything in that file.
	 */
	public synchronized void write(File file) throws IOException {
		Writer wr = new BufferedWriter(new FileWriter(file));
		// The target file becomes the source file, so a later write() with no argument goes to the
		// same place.
		file_ = file;
		try {
			write(wr);
		}
		finally {
			wr.close();
		}
	}

	/**
	 * Writes the configuration to a Writer.
	 */
	public synchronized void write(Writer out) throws IOException {
		PrintWriter pw
			= (out instanceof PrintWriter)
				? (PrintWriter)out
				: new PrintWriter(out);
		write(pw, "");
		// PrintWriter keeps write errors to itself; checkError flushes and reports them.
		if (pw.checkError())
			throw new IOException("write failed");
	}

	private void write(PrintWriter pw, String indent)
		throws IOException
	{
		for (Item item = firstItem_; item != null; item = item.next) {
			// Items with neither value nor sub config are skipped, so bare keys without a block
			// are not written back.
			if (item.value !=null || item.config != null) {
				pw.print(indent);
				pw.print(item.key);
				// Written as "key = value", which the parser reads back with both sides trimmed.
				if (item.value != null) {
					pw.print(" = ");
					pw.print(item.value);
				}
				pw.println();
				if (item.config != null) {
					pw.print(indent);
					pw.println("{");
					// Each nesting level adds one tab; indentation is ignored when reading because
					// lines are trimmed.
					item.config.write(pw, indent + '\t');
					pw.print(indent);
					pw.println("}");
				}
			}
		}
	}

	private static class Item {
		private final String key;
		private String value;
		private Item next;
		private Config config;

		public Item(String key) {
			this.key = key;
		}
	}

	// Class for the key enumerator
	private static class KeyEnum implements Enumeration {
		private Item item_;

		KeyEnum(Item firstItem) {
			item_ = firstItem;
		}

		public boolean hasMoreElements() {
			return item_ != null;
		}

		public Object nextElement() {
			if (item_ == null) {
				throw new NoSuchElementException();
			}
			String element = item_.key;
			item_ = item_.next;
			return element; 
		}
	}

	/**
	 * Class for the value enumerator.
	 */
	private static class ValueEnum implements Enumeration {
		private Item item_;

		ValueEnum(Item firstItem) {
			item_ = firstItem;
		}

		public boolean hasMoreElements() {
			return item_ != null;
		}

		public Object nextElement() {
			String element = item_.value;
			item_ = item_.next;
			return element;
		}
	}
}
