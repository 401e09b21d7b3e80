/**
 * Told by NewBookmark and BookmarkList what the reader chose.
 */
interface BookmarkListener
{
	void newBookmark(Bookmark bookmark);

	void gotoBookmark(Bookmark bookmark);
}
