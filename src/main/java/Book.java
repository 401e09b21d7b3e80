import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * A chapter, a UTF-8 text resource in the jar, cut into pages by the rules of CanvasBook.paint.
 * Positions and lengths are byte offsets in the file. The book keeps the page shown as its
 * reading cursor.
 */
class Book
{
	private String file;
	byte[] data;
	private int rows;
	private int cols;
	private int maxBytes;
	Page page;                          // reading cursor
	private Vector back = new Vector(); // pages left by getNextPage, for getPrevPage

	public Book(String file) throws IOException
	{
		this.file = file;
		data = read(file);
	}

	// The bytes of a resource in the jar
	static byte[] read(String file) throws IOException
	{
		InputStream in = Book.class.getResourceAsStream(file);
		if (in == null)
			throw new IOException(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	public void setPageParameters(int rows, int cols, int maxBytes)
	{
		this.rows = rows;
		this.cols = cols;
		this.maxBytes = maxBytes;
	}

	public String file()
	{
		return file;
	}

	// 0 once closed, so that a paint still queued draws no page
	public int length()
	{
		return data == null ? 0 : data.length;
	}

	public void close()
	{
		data = null;
		page = null;
		back.removeAllElements();
	}

	// The decoded chapter, for Search
	String text() throws UnsupportedEncodingException
	{
		return new String(data, "UTF-8");
	}

	public Page getPageAt(int position)
	{
		if (position >= data.length)
			position = data.length - 1;
		if (position < 0)
			position = 0;
		back.removeAllElements();
		page = layout(charStart(position), data.length);
		return page;
	}

	public Page getNextPage()
	{
		int end = page.position + page.length;
		if (end < data.length)
		{
			back.addElement(page);
			page = layout(end, data.length);
		}
		return page;
	}

	public Page getPrevPage()
	{
		if (!back.isEmpty())
		{
			page = (Page) back.lastElement();
			back.removeElementAt(back.size() - 1);
		}
		else if (page.position > 0)
		{
			// Start as far back as the text up to the cursor still fits on one page
			int end = page.position;
			int start = end;
			while (start > 0)
			{
				int before = charStart(start - 1);
				if (layout(before, end).length < end - before)
					break;
				start = before;
			}
			page = layout(start, end);
		}
		return page;
	}

	// First byte of the character holding position
	private int charStart(int position)
	{
		while (position > 0 && (data[position] & 0xc0) == 0x80)
			position--;
		return position;
	}

	// The page from start as paint draws it, ending at limit at the latest
	private Page layout(int start, int limit)
	{
		StringBuffer text = new StringBuffer();
		int p = start;
		int row = 0;
		while (p < limit && row < rows)
		{
			int col = 0;
			boolean empty = true;
			while (p < limit && col < cols - 1)
			{
				int lead = data[p] & 0xff;
				int n = lead < 0x80 ? 1 : lead < 0xe0 ? 2 : lead < 0xf0 ? 3 : 4;
				if (p + n - start > maxBytes)
				{
					limit = p;
					break;
				}
				int c = lead & (0xff >> (n == 1 ? 0 : n + 1));
				for (int i = 1; i < n; i++)
					c = (c << 6) | (data[p + i] & 0x3f);
				text.append((char) c);
				p += n;
				if (c == '\r')
					continue;
				if (c == '\n')
					break;
				empty = false;
				col += (c > 0 && c < 256) ? 1 : 2;
			}
			if (!empty)
				row++;
		}
		if (p == data.length)
			text.append(Language.getString(Language.ID_END_OF_BOOK));
		Page page = new Page();
		page.position = start;
		page.length = p - start;
		page.text = text.toString();
		return page;
	}
}
