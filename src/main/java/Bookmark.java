/**
 * A titled position in a chapter.
 */
class Bookmark
{
	public int position; // byte offset in the chapter
	private String title;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	// The position as a percentage of the chapter length, as shown to the reader
	String percent(int length)
	{
		return position * 100 / Math.max(length, 1) + "%";
	}
}
