import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Book's paging rules, which follow CanvasBook.paint, on small texts.
 */
public class BookTest
{
	// A book holding text, paged on rows of cols columns
	private static Book book(String text, int rows, int cols, int maxBytes) throws Exception
	{
		Book book = new Book("/chapter1.txt");
		book.data = text.getBytes("UTF-8");
		book.setPageParameters(rows, cols, maxBytes);
		return book;
	}

	@Test
	public void layoutFollowsPaint() throws Exception
	{
		// CR takes no column: "abc\rd" fills the 4 columns of one row
		assertEquals(5, book("abc\rde", 1, 5, 100).getPageAt(0).length);
		// '\n' ends the row; empty rows are not counted
		assertEquals("ab\r\n\n\ncd\n", book("ab\r\n\n\ncd\nef", 2, 5, 100).getPageAt(0).text);
		// wide characters take two columns
		assertEquals(6, book("中文字", 1, 5, 100).getPageAt(0).length);
		// the byte budget caps a page, and never splits a character
		assertEquals(4, book("abcdef", 9, 9, 4).getPageAt(0).length);
		assertEquals(3, book("中文", 9, 9, 4).getPageAt(0).length);
	}

	@Test
	public void positionsAreMovedIntoTheChapter() throws Exception
	{
		Book book = book("a中b", 9, 9, 100);
		assertEquals(0, book.getPageAt(-5).position);
		assertEquals(4, book.getPageAt(99).position);
		assertEquals(1, book.getPageAt(2).position);
		assertEquals("b" + Language.getString(Language.ID_END_OF_BOOK), book.getPageAt(4).text);
	}

	@Test
	public void nextAndPreviousStopAtTheEnds() throws Exception
	{
		Book book = book("ab\ncd\nef\ngh", 2, 5, 100);
		Page first = book.getPageAt(0);
		assertSame(first, book.getPrevPage());
		Page last = book.getNextPage();
		assertEquals(6, last.position);
		assertSame(last, book.getNextPage());

		// after a jump, Previous ends where the page starts, as full as two rows allow
		book.getPageAt(9);
		Page prev = book.getPrevPage();
		assertEquals("\ncd\nef\n", prev.text);
		assertEquals(2, prev.position);
	}
}
