/*
 * Loads a chapter's bookmarks from record 1 of its own store and keeps them in a vector. Each call
 * to show rebuilds an exclusive list screen from that vector, so vector and list share indexes and
 * commands reach a bookmark through the selected list index. Each change rewrites the whole record
 * through save, in the layout the constructor reads back: a count, then a position and a UTF title
 * per bookmark. Going to a bookmark or going back hands the display to the listener, which must
 * also be a Displayable.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The bookmarks of one chapter, kept in a RecordStore named after the chapter file, and the
 * list screen to go to or remove them.
 */
class BookmarkList implements CommandListener
{
	private String store;
	private int length; // chapter length in bytes
	private Vector bookmarks = new Vector();
	private List list;
	private Command cmdGoto;
	private Command cmdRemove;
	private Command cmdRemoveAll;
	private Command cmdBack;
	private Display display;
	private BookmarkListener listener;

	public BookmarkList(String file, int length)
	{
		// record store names hold at most 32 characters
		store = file.length() > 32 ? file.substring(file.length() - 32) : file;
		this.length = length;
		DataInputStream in = ExitPosition.read(store);
		try
		{
			// A store with no record gives a null stream and so no bookmarks; otherwise the
			// leading count says how many position and title pairs follow.
			for (int n = in == null ? 0 : in.readInt(); n > 0; n--)
			{
				Bookmark bookmark = new Bookmark();
				bookmark.position = in.readInt();
				bookmark.setTitle(in.readUTF());
				bookmarks.addElement(bookmark);
			}
		}
		catch (IOException e)
		{
			// keep the bookmarks read so far
		}
		list = new List(Language.getString(Language.ID_BOOKMARK_LIST), Choice.EXCLUSIVE);
		cmdGoto = new Command(Language.getString(Language.ID_GOTO_BOOKMARK), Command.OK, 1);
		cmdRemove = new Command(Language.getString(Language.ID_REMOVE), Command.SCREEN, 2);
		cmdRemoveAll = new Command(Language.getString(Language.ID_REMOVE_ALL), Command.SCREEN, 3);
		cmdBack = new Command(Language.getString(Language.ID_BACK), Command.BACK, 4);
		list.addCommand(cmdGoto);
		list.addCommand(cmdRemove);
		list.addCommand(cmdRemoveAll);
		list.addCommand(cmdBack);
		list.setCommandListener(this);
	}

	public int size()
	{
		return bookmarks.size();
	}

	public Bookmark bookmarkAt(int i)
	{
		return (Bookmark) bookmarks.elementAt(i);
	}

	public void addBookmark(Bookmark bookmark)
	{
		bookmarks.addElement(bookmark);
		save();
	}

	/**
	 * @param listener is told the bookmark to go to, and is the screen to return to
	 */
	public void show(Display display, BookmarkListener listener)
	{
		this.display = display;
		this.listener = listener;
		list.deleteAll();
		// Rebuilt from the vector each time, so entry i is bookmark i; an entry is the title and a
		// percentage, e.g. position 500 in a 2000-byte chapter shows "title 25%".
		for (int i = 0; i < size(); i++)
			list.append(bookmarkAt(i).getTitle() + " " + bookmarkAt(i).percent(length), null);
		display.setCurrent(list);
	}

	public void commandAction(Command c, Displayable d)
	{
		// -1 when the list is empty, which the index checks below turn into no-ops for Go and
		// Remove.
		int i = list.getSelectedIndex();
		if (c == cmdGoto && i >= 0)
		{
			listener.gotoBookmark(bookmarkAt(i));
			display.setCurrent((Displayable) listener);
		}
		else if (c == cmdRemove && i >= 0)
		{
			// Removed from both the vector and the list so their indexes stay aligned, then
			// written at once.
			bookmarks.removeElementAt(i);
			list.delete(i);
			save();
		}
		else if (c == cmdRemoveAll)
		{
			bookmarks.removeAllElements();
			list.deleteAll();
			save();
		}
		else if (c == cmdBack)
		{
			display.setCurrent((Displayable) listener);
		}
	}

	/**
	 * Rewrites the whole record each time, in the order the constructor reads it.
	 */
	private void save()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.writeInt(size());
			for (int i = 0; i < size(); i++)
			{
				out.writeInt(bookmarkAt(i).position);
				out.writeUTF(bookmarkAt(i).getTitle());
			}
		}
		catch (IOException e)
		{
			// not thrown by a ByteArrayOutputStream
		}
		ExitPosition.write(store, bytes.toByteArray());
	}
}
