/*
 * Downloads the site's RSS feed on a background thread, parses its item elements and caches the
 * first titles, links and publish dates as three strings in SecuredPreferencesHelper. getNews
 * reads that cache back into News objects, or returns a fixed list of four items when nothing has
 * been cached yet. getNews never waits for fetchFeed, so fresh items appear only on a call made
 * after the fetch has finished. The outcome of each fetch is recorded under "blogRssFeedError".
 */
package clickright.educativeApp.presenter;

import android.content.Context;
import android.os.AsyncTask;

import clickright.educativeApp.R;
import clickright.educativeApp.model.News;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewsFeed {
    /**
     * Shared by all instances. The constructor resets it from R.integer.news_feed_length, and
     * onPostExecute may lower it to the feed's item count, so a short feed keeps it lowered until
     * another NewsFeed is created.
     */
    private static int maxItems = 10;
    private Context context;
    private SecuredPreferencesHelper prefs;
    private String[] titles, links, dates;

    public NewsFeed(Context context) {
        this.context = context;
        prefs = new SecuredPreferencesHelper(context);
        maxItems = context.getResources().getInteger(R.integer.news_feed_length);

    }

    public List<News> getNews() {
        List<News> list = new ArrayList<>();
        // The headline key alone decides between the cache and the fixed list. The link and date
        // keys are expected to be written alongside it, as onPostExecute does.
        if (prefs.contains(context.getString(R.string.news_headline))) {
            int feedLength = context.getResources().getInteger(R.integer.news_feed_length);
            // Cached entries are stored as "@@@"-joined strings
            for (int i=0; i<feedLength; i++) {
                // When the cache holds fewer entries than feedLength, split(...)[i] throws, and
                // the catch skips that index. A cache of 6 entries with feedLength 10 gives 6 News
                // and four logged exceptions.
                try {
                    String newsHeadline = prefs.getString(context.getString(R.string.news_headline)).split("@@@")[i];
                    String newsLink = prefs.getString(context.getString(R.string.news_link)).split("@@@")[i];
                    String newsData = prefs.getString(context.getString(R.string.news_date)).split("@@@")[i];
                    list.add(new News(newsHeadline, newsLink, newsData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Returned as is until a fetch has stored a headline key.
            list.add(new News("UPDATE ON YABATECH 2016/2017 ADMISSION SCREENING.", "https://portal.example/blog/update-yabatech-20162017-admission-screening", "Fri, 21 Oct 2016 08:04:32 +0000"));
            list.add(new News("IBBU 2016/2017 ADMISSION LIST IS OUT", "https://portal.example/blog/ibbu-20162017-admission-list", "Fri, 21 Oct 2016 07:37:53 +0000"));
            list.add(new News("UNIPORT 2016/2017 MERIT ADMISSION LIST RELEASED.", "https://portal.example/blog/uniport-20162017-merit-admission-list-released", "Fri, 21 Oct 2016 07:06:03 +0000"));
            list.add(new News("2017 Excellence Scholarships At TU Delft University, Netherlands.", "https://portal.example/blog/2017-excellence-scholarships-tu-delft-university-netherlands", "Thu, 20 Oct 2016 09:56:39 +0000"));
        }
        return list;
    }

    public void fetchFeed() {
        new AsyncTask<String, String, String>() {
            // Set in doInBackground on the worker thread and read in onPostExecute on the main
            // thread. AsyncTask orders the two calls.
            private NodeList nodeList = null;
            @Override
            protected void onPreExecute() {}

            @Override
            protected String doInBackground(String... args) {
                InputStream in = null;
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Entity references stay as their own nodes instead of being replaced by their
                    // text.
                    factory.setExpandEntityReferences(false);
                    in = new URL(context.getString(R.string.feed_base_url) + "/feed/").openStream();
                    nodeList = factory
                            .newDocumentBuilder()
                            .parse(in)
                            .getElementsByTagName("item");
                    // An empty error string marks the last fetch as successful. On failure the
                    // exception message is stored, and it may be null.
                    prefs.putString("blogRssFeedError", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    prefs.putString("blogRssFeedError", e.getMessage());
                } finally {
                    // Closed in finally, so the network stream is released whether parsing
                    // succeeded or threw.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null list means the fetch failed, and the earlier cache is left untouched.
                if (nodeList != null) {
                    // Caps the count at the items actually present. With maxItems 10 and a 6-item
                    // feed, six entries are stored. An empty feed sets it to 0, the loop never
                    // runs and nothing is written.
                    if (nodeList.getLength() < maxItems) {
                        maxItems = nodeList.getLength();
                    }
                    titles = new String[maxItems];
                    links = new String[maxItems];
                    dates = new String[maxItems];
                    String link = null, date = null, title = null;
                    for (int i = 0; i < maxItems; i++) {
                        Element element = (Element)nodeList.item(i);
                        titles[i] = getChildText(element, "title");
                        links[i] = getChildText(element, "link");
                        dates[i] = getChildText(element, "pubDate");
                        // The first entry starts each string and later ones follow "@@@", so items
                        // A, B and C become "A@@@B@@@C".
                        if (i==0) {
                            title = titles[i];
                            link = links[i];
                            date = dates[i];
                        } else {
                            title = title+"@@@"+titles[i];
                            link = link+"@@@"+links[i];
                            date = date+"@@@"+dates[i];
                        }
                        // The three keys are written only after the last item is joined, so the
                        // cache is replaced only by a complete set.
                        if (i==maxItems - 1) {
                            prefs.putString(context.getString(R.string.news_headline), title);
                            prefs.putString(context.getString(R.string.news_link), link);
                            prefs.putString(context.getString(R.string.news_date), date);
                        }
                    }
                }
            }
        }.execute();
    }

    private String getChildText(Element parent, String name) {
        // Takes the first matching descendant. A missing tag gives a null element, which getText
        // turns into an empty string.
        Element element = (Element)parent.getElementsByTagName(name).item(0);
        return getText(element);
    }

    private String getText(Element element) {
        try {
            // Reads only the first child, and only when it is text or CDATA, which are both
            // CharacterData. Any other first child yields an empty string.
            Node child = element.getFirstChild();
            if (child instanceof CharacterData) {
                CharacterData cd = (CharacterData)child;
                return cd.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
