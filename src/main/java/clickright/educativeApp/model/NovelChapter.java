/*
 * Parse object bound to the EnglishNovel class, reading a chapter's text from "body" and its
 * number from "chapterNo".
 */
package clickright.educativeApp.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("EnglishNovel")
public class NovelChapter extends ParseObject {

    public String getBody() {
        return getString("body");
    }

    public int getNo() {
        return getInt("chapterNo");
    }
}
