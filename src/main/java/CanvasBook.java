/*
 * Shows a book one page at a time on a canvas, laying text on a monospace column grid where
 * character codes 1–255 take one column and all other characters take two. setBook must run before
 * show, because show moves to a position through the book. Commands, game keys and taps on the top
 * strip each fetch a new page from the book and repaint. paint draws a progress bar, red bookmark
 * ticks and then the page text. goBack stores the reading position in ExitPosition, closes the
 * book and returns to the screen passed to show.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class CanvasBook extends Canvas implements CommandListener, BookmarkListener, SearchListener
{
    private final int WHITE = 0xffffff;
    private final int BLACK = 0x000000;
    private final int RED = 0xff0000;
    private final int GREEN = 0x00ff00;
    private final int BLUE = 0x0000ff;
    private final int GRAY = 0xcccccc;
    private final int CYAN = 0x00ffff;
    
    private Book     book = null;
    private Page     page = null;
    private NewBookmark newBookmark;
    private BookmarkList bookmarkList;
    private Search   search;
    
    private Font     fntMono;
    /**
     * Screen size is read once at construction, and every layout value below is derived from it.
     */
    private int      canvasWidth = getWidth();
    private int      canvasHeight = getHeight();
    private int      rows;     // number of rows on the canvas
    private int      cols;     // number of columns 
    private int      rowHeight;
    private int      leftMargin;
    private int      topMargin;
    private int      maxBytes;
    
    private final int indicatorHeight = 2; // height of progress indicator
    private final int bookmarkHeight = 3;  // height of bookmark marker
    private final int touchHeight = indicatorHeight * 6; // the top height for touch

    // Canvas commands:
    private Command cmdBack;
    private Command cmdFirst;
    private Command cmdNext;
    private Command cmdPrev;
    private Command cmdNewBookmark;
    private Command cmdBookmarkList;
    private Command cmdSearch;
    private Display  display;
    private Displayable dspLast;

    public CanvasBook()
    {
    	fntMono = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        
        // width of 5 double-width characters, i.e. 10 single-width columns
        int str10Width = fntMono.stringWidth("作者王小明");
        
        // One column is a tenth of the sample string's width; e.g. a sample width of 100 on a
        // 176-pixel canvas gives 10-pixel columns, 17 cols and a left margin of (176 % 10) / 2 =
        // 3.
        cols = canvasWidth / (str10Width/10); 
    	leftMargin = (canvasWidth % (str10Width/10)) / 2;
    	
    	rowHeight = fntMono.getHeight(); // height of each row
    	rows = canvasHeight / rowHeight; // rows on screen
        topMargin = (canvasHeight - rows * rowHeight) / 2;
        // At least the indicator's height, so the first row starts below the progress indicator.
        if (topMargin < indicatorHeight)
        	topMargin = indicatorHeight;
        // Each row is budgeted two bytes per column plus two spare columns; e.g. 12 rows and 17
        // cols give 12 * 19 * 2 = 456.
        maxBytes = rows * (cols+2) * 2;
        
        cmdNext = new Command(Language.getString(Language.ID_NEXT_PAGE), Command.OK, 1);
        cmdPrev = new Command(Language.getString(Language.ID_PREV_PAGE), Command.SCREEN, 2); 
        cmdFirst = new Command(Language.getString(Language.ID_GO_HOME), Command.SCREEN, 3); 
        cmdBack = new Command(Language.getString(Language.ID_BACK), Command.BACK, 3);
        cmdNewBookmark = new Command(Language.getString(Language.ID_ADD_BOOKMARK), Command.SCREEN, 4);
        cmdBookmarkList = new Command(Language.getString(Language.ID_BOOKMARK_LIST), Command.SCREEN, 4);
        cmdSearch = new Command(Language.getString(Language.ID_SEARCH_TEXT), Command.SCREEN, 5);        
        
        addCommand(cmdNext);
        addCommand(cmdPrev);
        addCommand(cmdFirst);
        addCommand(cmdBack);
        addCommand(cmdNewBookmark);
        addCommand(cmdBookmarkList);
        addCommand(cmdSearch);
        
    	setCommandListener(this);
    }
    
    public void setBook(Book book)
    {
    	this.book = book;
    	// Page sizing is set on the book before any page is requested, so the helpers built next
    	// see an already configured book.
    	book.setPageParameters(rows, cols, maxBytes);
    	newBookmark = new NewBookmark(book.length());
		bookmarkList = new BookmarkList(book.file(), book.length());
		search = new Search();
    }
    
    public Book getBook()
    {
    	return book;
    }
    
    /**
     * Show canvas at a position
     * @param display the display object to show canvas
     * @param dspLast the entry form of canvas
     * @param position position in the book to show
     */
    public void show(Display display, Displayable dspLast, int position)
    {
		this.display = display;
		this.dspLast = dspLast;
		display.setCurrent(this);
		// The canvas is made current first, and the repaint requested by goPosition then draws the
		// page at the requested position.
		goPosition(position);
    }
    
    // Go back to last form, save current page
    private void goBack()
    {
    	// Saved before close, while book and page still hold the current state; with no page shown,
    	// the chapter's start is saved.
    	ExitPosition.chapter = book.file();
    	ExitPosition.position = page == null ? 0 : page.position;
    	ExitPosition.save();
		book.close();		
		display.setCurrent(dspLast);
    }
    
    private void goPrevPage()
    {
		page = book.getPrevPage();
		this.repaint();
    }

    private void goNextPage()
    {
		page = book.getNextPage();
		this.repaint();
    }
    
    private void goPosition(int position)
    {
		page = book.getPageAt(position);
		this.repaint();       	
    }
    
    private void addBookmark()
    {
    	// With no page shown there is no position or text to base a bookmark on.
    	if (page == null)
    		return;
    	Bookmark bookmark = new Bookmark();
    	bookmark.position = page.position;
    	// The title is the page's first 20 characters, or the whole text if it is shorter.
    	bookmark.setTitle(page.text.substring(0, Math.min(20, page.text.length())));
    	newBookmark.show(bookmark,  display, this);
    }
    
    private void showBookmarkList()
    {
    	bookmarkList.show(display, this);
    }
    
    private void showSearch()
    {
    	search.show(book, display, this);
    }

	public void commandAction(Command c, Displayable d)
	{
		// Commands are matched by identity against the instances created in the constructor.
		if (c == cmdBack)
		{
			goBack();
		}
		
		else if (c == cmdFirst) 
		{
			goPosition(0);
		}
		
		else if (c == cmdNext) 
		{
			goNextPage();
		}
		
		else if (c == cmdPrev) 
		{
			goPrevPage();
		}
		
		else if (c == cmdNewBookmark) 
		{
			addBookmark();
		}
		else if (c == cmdBookmarkList)
		{
			showBookmarkList();
		}
		else if (c == cmdSearch)
		{
			showSearch();
		}
	}

	protected void keyPressed(int keyCode) 
	{
    	// UP and LEFT page back, DOWN and RIGHT page forward, FIRE adds a bookmark, and any other
    	// key is ignored.
    	switch (getGameAction(keyCode))
    	{
    		case Canvas.UP: 
	        case Canvas.LEFT: 
    			goPrevPage();
    			break;
	        case Canvas.DOWN: 
	        case Canvas.RIGHT: 
	        	goNextPage();
	        	break;
	        case Canvas.FIRE:
	        	addBookmark();
	        	break;
    	}
	}
	
	protected void keyRepeated(int keyCode) 
	{
		// Holding a key keeps paging, because each repeat is handled like a new press.
		keyPressed(keyCode);
	}
	
	protected void pointerPressed(int x, int y)
	{
		// Only taps inside the top strip of touchHeight pixels (12) count; a tap anywhere else
		// leaves the page unchanged.
		if (book == null || page == null || book.length() <= 0 || y<0 || y>touchHeight)
			return;
		
		// x is mapped in proportion to the book length, minus the current page length, which
		// matches the bar that is filled up to the page's end; e.g. width 200, length 10000, page
		// length 400, x 100 gives 4600.
		int position = (x * book.length() / canvasWidth) - page.length;
		goPosition(position);
	}

	public void newBookmark(Bookmark bookmark)
	{
		bookmarkList.addBookmark(bookmark);
	}
	
	public void gotoBookmark(Bookmark bookmark)
	{
		goPosition(bookmark.position);
	}
	
	public void searchResult(int position)
	{
		goPosition(position);
	}
	
	public void paint(Graphics g) 
	{
		// Requests a garbage collection before each redraw allocates its row buffers.
		System.gc();

		g.setColor(WHITE);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		
		// Any missing piece of state gives a message instead of text, so the drawing code below
		// never sees a null book or page.
		if (book == null || book.length() == 0 || page == null || page.text == null)
		{	
			g.setColor(BLACK);
			g.drawString(Language.getString(Language.ID_INVALID_PAGE), 0, 0, Graphics.TOP | Graphics.LEFT);
			return;
		}
		
		// Draw position indicator, bookmarks
		g.setColor(GRAY);
		g.drawRect(0, 0, canvasWidth, indicatorHeight); // indicator container
		g.setColor(BLUE);
		// Filled up to the page's end; e.g. position 4600 with length 400 in a 10000-long book on
		// a 200-pixel canvas fills 100 pixels.
		g.fillRect(0, 0, canvasWidth * (page.position+page.length) / book.length(), indicatorHeight); // position indicator
		
		// draw bookmarks
		g.setColor(RED);
		if (bookmarkList != null)
		{
			for (int i=0; i<bookmarkList.size(); i++) // TODO this is time cost when book has many bookmarks
			{
				Bookmark bookmark = bookmarkList.bookmarkAt(i);
				// Ticks are shifted by the current page length, matching the offset used when
				// filling the bar.
				int pos = canvasWidth * (bookmark.position+page.length) / book.length();
				g.drawLine(pos, 0, pos, bookmarkHeight);
			}
		}
		
		g.setFont(fntMono);
		g.setColor(BLACK);
		
		int index = 0;
		int row = 0;
		char curChar;
		String text = page.text;
		int textLength = text.length();
		
		// index runs on across rows, and any text left after the last screen row is not drawn.
		while (index < textLength && row < rows) // paint a page
		{
			int col = 0;
			
			// build a row
			StringBuffer rowBuffer = new StringBuffer("");
			// Stopping at cols-1 still lets a two-column character fill the row; e.g. with cols
			// 17, a wide character at column 15 brings col to 17.
			while(index < textLength && col < cols-1)
			{
				curChar = text.charAt(index++);
				// CR is dropped without taking a column, so CRLF and LF line endings draw the same
				// way.
				if (curChar == '\r') // skip CR
					continue;
				
				// The newline is used up here, so the next row starts just after it.
				if (curChar == '\n') // new row
					break;
				
				rowBuffer.append(curChar);
				
				if (curChar > 0 && curChar < 256) // 8-bit characters 
				{
					col++;
				}
				
				else  // 16-bit characters 
				{
					col += 2; 
				}
			}

			
			// Empty rows neither draw nor advance row, so blank lines collapse and take no screen
			// space.
			if (rowBuffer.length() > 0) // paint a valid row
			{
				g.drawString(rowBuffer.toString(), 
					leftMargin,
					row * rowHeight + topMargin, 
					Graphics.TOP | Graphics.LEFT);
				row++;
			}
		}
	}
}
