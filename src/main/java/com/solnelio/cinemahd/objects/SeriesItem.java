/*
 * Episodes of a series, read from a JSON array into plain objects. The static getContentList walks
 * the array and builds each element with getContentFromJson. Each key is read only when it is
 * present and not null, so a missing key leaves the field at 0 or null. Each episode gets type 2,
 * whatever the JSON holds.
 */
package com.solnelio.cinemahd.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Episode of a series, parsed from the series entry's Episode array with MovieItem's keys; type is
 * always 2, the type its favourites are stored with.
 */
public class SeriesItem
{
    private int id;
    private String video_title;
    private String video_thumbnail_b;
    private String video_url;
    /**
     * Set to 2 in getContentFromJson before any key is read, so even an episode whose keys fail to
     * parse keeps type 2.
     */
    public int type;
    /**
     * Starts false for every parsed episode; only setChecked changes it.
     */
    boolean checked;

    public int getId()
    {
        return id;
    }

    public String getVideo_title()
    {
        return video_title;
    }

    public String getVideo_thumbnail_b()
    {
        return video_thumbnail_b;
    }

    public String getVideo_url()
    {
        return video_url;
    }

    public int getType()
    {
        return type;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Same contract as MovieItem.getContentList: empty list for null or empty input, items so far
     * on failure.
     */
    public static ArrayList<SeriesItem> getContentList(JSONArray array)
    {
        ArrayList<SeriesItem> contentItems = new ArrayList<>();

        // If an element is not a JSON object, getJSONObject throws and the loop stops. The
        // episodes built before it are still returned.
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

    /**
     * Each key is tested with has and isNull first, so an empty object such as {} yields id 0 and
     * null strings rather than an exception.
     */
    private static SeriesItem getContentFromJson(JSONObject contentItem)
    {
        SeriesItem item = new SeriesItem();
        item.type = 2;

        // A JSONException here, such as an id that is not a number, skips every key after the one
        // that failed. The item is still returned with what was read so far.
        try
        {
            if (contentItem.has("id") && !contentItem.isNull("id"))
                item.id = contentItem.getInt("id");
            if (contentItem.has("video_title") && !contentItem.isNull("video_title"))
                item.video_title = contentItem.getString("video_title");
            if (contentItem.has("video_thumbnail_b") && !contentItem.isNull("video_thumbnail_b"))
                item.video_thumbnail_b = contentItem.getString("video_thumbnail_b");
            if (contentItem.has("video_url") && !contentItem.isNull("video_url"))
                item.video_url = contentItem.getString("video_url");
        }
        catch (JSONException ignored) {
        }

        return item;
    }
}
