/*
 * Model for a catalogue entry parsed from a JSON feed, covering both single movies and series.
 * getContentList walks a JSONArray and hands each object to getContentFromJson, which copies
 * whichever known keys are present and non-null, attaches the parsed episode list, and derives
 * type from whether a Season key exists. The checked flag starts false and is then changed by
 * callers through its accessors.
 */
package com.solnelio.cinemahd.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieItem
{
    private int id;
    private String video_id;
    private String video_title;
    private String video_description;
    private String video_duration;
    private String video_thumbnail_s;
    private String video_thumbnail_b;
    private String video_url;
    private String total_views;

    private String Season;
    /**
     * Set to 0 for a movie and 1 for a series entry by getContentFromJson; it is public, so it can
     * also be changed without the setter.
     */
    public int type;
    /**
     * Selection state, set to false whenever an item is parsed.
     */
    boolean checked;
    /**
     * Episodes parsed from the Episode array; stays null when that key is absent or null.
     */
    ArrayList<SeriesItem> seriesItemArrayList;

    public MovieItem()
    {

    }

    public String getVideo_description()
    {
        return video_description;
    }

    public void setVideo_description(String video_description)
    {
        this.video_description = video_description;
    }

    public String getVideo_duration()
    {
        return video_duration;
    }

    public void setVideo_duration(String video_duration)
    {
        this.video_duration = video_duration;
    }

    public String getVideo_url()
    {
        return video_url;
    }

    public void setVideo_url(String video_url)
    {
        this.video_url = video_url;
    }

    public String getVideo_title()
    {
        return video_title;
    }

    public void setVideo_title(String video_title)
    {
        this.video_title = video_title;
    }

    public String getTotal_views()
    {
        return total_views;
    }

    public void setTotal_views(String total_views)
    {
        this.total_views = total_views;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getVideo_thumbnail_b()
    {
        return video_thumbnail_b;
    }

    public void setVideo_thumbnail_b(String video_thumbnail_b)
    {
        this.video_thumbnail_b = video_thumbnail_b;
    }

    public String getVideo_thumbnail_s()
    {
        return video_thumbnail_s;
    }

    public void setVideo_thumbnail_s(String video_thumbnail_s)
    {
        this.video_thumbnail_s = video_thumbnail_s;
    }

    public String getVideo_id()
    {
        return video_id;
    }

    public void setVideo_id(String video_id)
    {
        this.video_id = video_id;
    }

    public String getSeason()
    {
        return Season;
    }

    public void setSeason(String season)
    {
        Season = season;
    }

    public ArrayList<SeriesItem> getSeriesItemArrayList()
    {
        return seriesItemArrayList;
    }

    public void setSeriesItemArrayList(ArrayList<SeriesItem> seriesItemArrayList)
    {
        this.seriesItemArrayList = seriesItemArrayList;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Always returns a list, empty for a null or empty array. If an element is not a JSON object,
     * getJSONObject throws and the loop stops, so the caller gets only the items before it rather
     * than an error.
     */
    public static ArrayList<MovieItem> getContentList(JSONArray array)
    {
        ArrayList<MovieItem> contentItems = new ArrayList<>();

        try {
            if (array != null && array.length() > 0) {
                for(int i = 0; i < array.length(); ++i) {
                    contentItems.add(getContentFromJson(array.getJSONObject(i)));
                }
            }
        } catch (Exception ignored) {
        }
        return contentItems;
    }

    private static MovieItem getContentFromJson(JSONObject contentItem)
    {
        MovieItem item = new MovieItem();

        try
        {
            // Each key is guarded by has and isNull, so missing or JSON-null fields keep the Java
            // default. A value of the wrong type, such as an id that is not a number, throws
            // JSONException and skips every later field, including the checked and type lines,
            // leaving type at 0 even for a series.
            if (contentItem.has("id") && !contentItem.isNull("id"))
                item.setId(contentItem.getInt("id"));
            if (contentItem.has("video_thumbnail_b") && !contentItem.isNull("video_thumbnail_b"))
                item.setVideo_thumbnail_b(contentItem.getString("video_thumbnail_b"));
            if (contentItem.has("video_thumbnail_s") && !contentItem.isNull("video_thumbnail_s"))
                item.setVideo_thumbnail_s(contentItem.getString("video_thumbnail_s"));
            if (contentItem.has("video_url") && !contentItem.isNull("video_url"))
                item.setVideo_url(contentItem.getString("video_url"));
            if (contentItem.has("video_description") && !contentItem.isNull("video_description"))
                item.setVideo_description(contentItem.getString("video_description"));
            if (contentItem.has("video_title") && !contentItem.isNull("video_title"))
                item.setVideo_title(contentItem.getString("video_title"));
            if (contentItem.has("video_duration") && !contentItem.isNull("video_duration"))
                item.setVideo_duration(contentItem.getString("video_duration"));
            if (contentItem.has("Season") && !contentItem.isNull("Season"))
                item.setSeason(contentItem.getString("Season"));
            if (contentItem.has("Episode") && !contentItem.isNull("Episode"))
                item.setSeriesItemArrayList(SeriesItem.getContentList(contentItem.getJSONArray("Episode")));
            item.setChecked(false);
            // Type tests only has, not isNull, so an entry with a null Season still counts as a
            // series. For example, {"id":5,"Season":null} yields type 1 with a null season string.
            if (contentItem.has("Season"))
                item.setType(1);
            else
                item.setType(0);
        }
        catch (JSONException ignored) {
        }

        return item;
    }
}
