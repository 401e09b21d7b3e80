/**
 * Static table of UI text in every supported language. All lookups go through getString with one
 * global language, so every caller switches together when it changes.
 */
public class Language 
{
	// version of this source code
	private static final String VERSION  ="1.3.6";
	
    // 3 languages
	/**
	 * Language IDs double as offsets inside each group of the table. They must stay 0 to
	 * NUM_OF_LANGUAGES-1 and follow the order of the entries in every group.
	 */
	public static final int LANGUAGE_SIMPLIFIED   = 0; // 0:in Simplified Chinese
	public static final int LANGUAGE_TRADITIONAL  = 1; // 1:in Traditional Chinese
	public static final int LANGUAGE_ENGLISH      = 2; // 2:in English
	
	/**
	 * Stride of the table: every text ID owns exactly this many consecutive entries. Adding a
	 * language means raising this and inserting one entry into every group; otherwise all later
	 * lookups shift.
	 */
	public static final int NUM_OF_LANGUAGES = 3; // number of languages

	/**
	 * Shared by the whole program; stays Simplified Chinese until setLanguage accepts another ID.
	 */
	private static int languageID = LANGUAGE_SIMPLIFIED;
	
	// Book Menu constants
	/**
	 * Each ID is the index of its group in sentences, so its text sits at ID*3+language. For
	 * example, ID_BACK is 3, giving entries 9, 10 and 11, with the English text at 11. Inserting
	 * or removing a group renumbers every later ID, so new IDs belong at the end in table order.
	 */
	public static final int ID_ABOUT         		   = 0; 
	public static final int ID_ERROR_OPEN_CHAPTER      = 1;
	public static final int ID_READ         		   = 2;
	public static final int ID_BACK          		   = 3;
	public static final int ID_FAIL_OPEN    		   = 4;
	public static final int ID_BOOKMARK_LIST		   = 5;
	public static final int ID_GOTO_BOOKMARK    	   = 6;
	public static final int ID_REMOVE          		   = 7;
	public static final int ID_REMOVE_ALL     		   = 8;
	public static final int ID_NEXT_PAGE  		       = 9;
	public static final int ID_PREV_PAGE    		   = 10;
	public static final int ID_GO_HOME				   = 11;
	public static final int ID_ADD_BOOKMARK	           = 12;
	public static final int ID_SEARCH_TEXT			   = 13;
	public static final int ID_INVALID_PAGE	           = 14;
	public static final int ID_END_OF_BOOK	           = 15;
	public static final int ID_READ_BOOK			   = 16;
	public static final int ID_EXIT                    = 17;
	public static final int ID_PROTECTION              = 18;
	public static final int ID_NEW_BOOKMARK            = 19;
	public static final int ID_BOOKMARK_POSITION       = 20;
	public static final int ID_BOOKMARK_TITLE          = 21;
	public static final int ID_OK                      = 22;
	public static final int ID_CANCEL                  = 23;
	public static final int ID_BOOKMARK                = 24;
	public static final int ID_SEARCH_RESULT           = 25;
	public static final int ID_SEARCH                  = 26;
	public static final int ID_BOOK_INVALID_FOR_SEARCH = 27;
	public static final int ID_NOT_FOUND               = 28;
	public static final int ID_INPUT_TEXT_FOR_SEARCH   = 29;
    public static final int ID_INVALID_PASSWORD_REENTER = 30;
    public static final int ID_PASSWORD_DECLARATION     = 31;
    public static final int ID_PROTECTION_OPENED        = 32;
	public static final int ID_NEW_PASSWORD_INVALID     = 33;
	public static final int ID_PASSWORD_MODIFIED        = 34;
	public static final int ID_PASSWORD_INCORRECT       = 35;
	public static final int ID_PASSWORD_CLOSED          = 36;
	public static final int ID_PASSWORD_INVALID_NOT_CLOSE     = 37;
	public static final int ID_TO_OPEN_PROTECTION       = 38;
	public static final int ID_USER_VERIFICATION        = 39;
	public static final int ID_TO_ENTER_PASSWORD        = 40;
	public static final int ID_MODIFY_PASSWORD_ALSO     = 41;
	public static final int ID_NEW_PASSWORD             = 42;
	public static final int ID_NEW_PASSWORD_AGAIN       = 43;
	/**
	 * The last ID is 44, so the table holds 45 groups and 135 entries; the bound in getString
	 * relies on this count.
	 */
	public static final int ID_TO_CLOSE_PROTECTION      = 44;

	// text for all languages
	// [ID*3+LANGUAGE_SIMPLIFIED] - Simplified Chinese
	// [ID*3+LANGUAGE_TRADITIONAL]- Traditional Chinese
	// [ID*3+LANGUAGE_ENGLISH]    - English
	private static final String sentences[] = 
	{
			// new ID_ABOUT                    n:0
            "______________\n"
            + "电子书阅读程序\n"
            + "版本:" + VERSION + "\n"
            + "程序作者:author01\n"
            + "author@mail.example\n"
            + "http://ebook.example\n"
            + "移动QQ:0000000\n"
            + "______________\n"
            + "声明:\n"
            + "1.本程序是用J2ME电子书制作程序eBook自动生成的,书籍非本程序作者提供,内容与程序作者无关!\n"
            + "2.该程序只能用于私人目的,严禁商用!",
            
            "______________\n"
            + "電子書閱讀程式\n"
            + "版本:" + VERSION + "\n"
            + "程式作者:author01\n"
            + "author@mail.example\n"
            + "http://ebook.example\n"
            + "移動QQ:0000000\n"
            + "______________\n"
            + "聲明:\n"
            + "1.本程式是用J2ME電子書製作程式eBook自動生成的,書籍非本程式作者提供,內容與程式作者無關!\n"
            + "2.該程式只能用於私人目的,嚴禁商用!",
            
            "______________\n"
            + "eBook V" + VERSION + "\n"
            + "Author:author01\n"
            + "author@mail.example\n"
            + "http://ebook.example\n"
            + "Mobile QQ:0000000\n"
            + "______________\n"
            + "DECLARATION:\n"
            + "1.This program was generated by [eBook Maker] and this book's content was NOT offered by program author!\n"
            + "2.This program may ONLY be used privately,NOT for business!",

            // new ID_ERROR_OPEN_CHAPTER       n:1
            "<错误:不能打开此章节!>",
            "<錯誤:不能打開此章節!>",
            "<Fail to open the chapter!>",
    

            // new ID_READ                     n:2
            "阅读", "閱讀", "Read",
    
            // new ID_BACK                     n:3
            "返回", "返回", "Back",

            // new ID_FAIL_OPEN               n:4
            "无法打开:",
            "無法打開:",
            "Fail to open:",
            
            // new ID_BOOKMARK_LIST           n:5
            "书签列表", "書簽列表", "Bookmark List",
            
            // new ID_GOTO_BOOKMARK              n:6
            "跳到该书签", "跳到該書簽", "Go",
            
            // new ID_REMOVE                   n:7
            "删除", "刪除", "Remove",
            
            // new ID_REMOVE_ALL               n:8
            "全部删除", "全部刪除", "Remove all",
            
            // new ID_NEXT_PAGE               n:9
            "下页", "下頁", "Next",
            
            // new ID_PREV_PAGE               n:10
            "上页", "上頁", "Previous",
            
            // new ID_GO_HOME                 n:11
            "开始位置", "開始位置", "Go home",
            
            // new ID_ADD_BOOKMARK            n:12
            "加入书签", "加入書簽", "New bookmark",
            
            // new ID_SEARCH_TEXT             n:13
            "搜索文字", "搜索文字", "Search text",
            
            // new ID_INVALID_PAGE            n:14
            "<该页无效>", "<該頁無效>", "<Invalid Page>",
            
            // new ID_END_OF_BOOK             n:15
            "\n<本书结束>\n", "\n<本書結束>\n", "\n<END>\n",
            
    
            // new ID_READ_BOOK               n:16
            "看书",
            "看書",
            "Go",
            
            // new ID_EXIT                    n:17
            "退出", "退出", "Exit",
           
            // new ID_PROTECTION              n:18
            "密码保护", "密碼保護", "Protect",
           
            // new ID_NEW_BOOKMARK            n:19
            "新增书签", "新增書簽", "New Bookmark",
           
            // new ID_BOOKMARK_POSITION       n:20
            "书签位置:", "書簽位置:", "Position:",
           
            // new ID_BOOKMARK_TITLE          n:21
            "书签标题:", "書簽標題:", "Title:",
           
            // new ID_OK                      n:22
            "确定", "確定", "Ok",
           
            // new ID_CANCEL                  n:23
            "取消", "取消", "Cancel",
           
            // new ID_BOOKMARK                n:24
            "书签", "書簽", "Bookmark",
           
            // new ID_SEARCH_RESULT           n:25
            "搜索结果:", "搜索結果:", "Result:",
           
            // new ID_SEARCH                  n:26
            "搜索", "搜索", "Search",
           
            // new ID_BOOK_INVALID_FOR_SEARCH n:27
            "书籍无效!无法搜索!", "書籍無效!無法搜索!", 
            "Book is invalid for searching!",
           
            // new ID_NOT_FOUND               n:28
            "未找到!", "未找到!", "Not found!",
           
            // new ID_INPUT_TEXT_FOR_SEARCH   n:29
            "请输入要搜索的文字!", "請輸入要搜索的文字!",
            "Please enter text for searching!",
           
            // new ID_INVALID_PASSWORD_REENTER n:30
            "密码无效!请重新输入:",
            "密碼無效!請重新輸入:",
            "Password incorrect! Reenter please:",
           
            // new ID_PASSWORD_DECLARATION    n:31
            "请牢记密码,否则不能使用该软件!\n如果不慎忘记,请删除此软件并重新安装,以便清除密码。",
            "請牢記密碼,否則不能使用該軟體!\n如果不慎忘記,請刪除此軟體並重新安裝,以便清除密碼。",
            
            "Do not forget the password please, otherwise, you can NOT using the program anyway!\n"
            + "You must remove the program and reinstall it to clear the password if you have forgot the password!",
           
           
            // new ID_PROTECTION_OPENED       n:32
            "已经打开密码保护!",
            "已經打開密碼保護!",
            "Protection by password is now enabled!",
           
           
            // new ID_NEW_PASSWORD_INVALID    n:33
            "新密码无效!未更改原密码",
            "新密碼無效!未更改原密碼",
            "The new password is invalid and old password is not modified!",
           
            // new ID_PASSWORD_MODIFIED       n:34
            "修改新密码成功!",
            "修改新密碼成功!",
            "The Password has been modified successfully!",
            
            // new ID_PASSWORD_INCORRECT      n:35
            "密码错误,验证失败!\n如果忘记密码,必须删除此软件后再重新安装!",
            "密碼錯誤,驗證失敗!\n如果忘記密碼,必須刪除此軟體後再重新安裝!",
            
            "The password is incorrect!\n"
            + "If you have fogot the correct password, you must remove this program and reinstall again!",
            
            // new ID_PASSWORD_CLOSED         n:36
            "已关闭密码保护!",
            "已關閉密碼保護!",
            "Protection by password is now disabled!",
           
           
            // new ID_PASSWORD_INVALID_NOT_CLOSE n:37
            "密码错误,未能关闭密码保护!",
            "密碼錯誤,未能關閉密碼保護!",
            "The password is incorrect,protection is not disabled!",
           
            // new ID_TO_OPEN_PROTECTION      n:38
            "请输入新密码,以便打开密码保护：",
            "請輸入新密碼,以便打開密碼保護：",
            "Please enter new password to enable protection:",
           
           
            // new ID_USER_VERIFICATION       n:39
            "用户验证：",
            "用戶驗證：",
            "User verification:",
           
           
            // new ID_TO_ENTER_PASSWORD       n:40
            "请输入密码:(初始为空)",
            "請輸入密碼:(初始為空)",
            "Please enter password:(it's empty first time)",
           
           
            // new ID_MODIFY_PASSWORD_ALSO    n:41
            "同时修改密码",
            "同時修改密碼",
            "And modify password",
           
            // new ID_NEW_PASSWORD            n:42
            "新密码:",
            "新密碼:",
            "New password:",
           
           
            // new ID_NEW_PASSWORD_AGAIN      n:43
            "确认新密码:",
            "確認新密碼:",
            "New password again:",
           
           
            // new ID_TO_CLOSE_PROTECTION     n:44
            "关闭密码保护",
            "關閉密碼保護",
            "Disable Protection",
           
	};
	
	/**
	 * Set language for text
	 * @param id language ID: 0(Simplified Chinese), 1(Traditional Chinese)
	 */  
    public static void setLanguage(int id)
    {
    	// IDs outside 0 to 2 are ignored and the previous language stays in effect. English (2) is
    	// accepted as well. Text already fetched, such as Command labels, keeps the language it
    	// was fetched in.
    	if (id >= 0 && id < NUM_OF_LANGUAGES)
    		languageID = id;
    }
    
    /**
     * Return with the current language
     * @return language ID: 0(Simplified Chinese), 1(Traditional Chinese)
     */
    public static int getLanguage()
    {
    	return languageID;
    }
    
    /**
     * Get the text in locale language
     * @param id ID of the text, from 0 to (n-1) 
     * @return The text in locale language
     */
    public static String getString(int id)
    {
    	// Only the first entry of the group is bounds-checked. This is enough as long as every
    	// group holds exactly NUM_OF_LANGUAGES entries. Negative IDs and IDs past the end fall
    	// through; for example, ID 45 gives 135, which equals the table length.
    	if (id >= 0 && (id*(NUM_OF_LANGUAGES)) < sentences.length)
    		return sentences[id*(NUM_OF_LANGUAGES)+languageID];
    	
    	// Unknown IDs yield a single space rather than null, so callers can pass the result
    	// straight to Command or drawString.
    	return " ";
    }
}
