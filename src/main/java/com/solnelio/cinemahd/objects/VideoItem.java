/*
 * Model for a video entry parsed from JSON. getContentList turns each array element into an item
 * via getContentFromJson, which copies the present non-null fields and marks each fully parsed
 * item as type 2 and unchecked, setting it apart from MovieItem's 0 and 1.
 */
package com.solnelio.cinemahd.objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoItem {

    int ID;

    String Title;
    String Thumbnail;
    String Content;

    public int type;
    boolean checked;

    public VideoItem()
    {

    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getThumbnail()
    {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail)
    {
        Thumbnail = thumbnail;
    }

    public String getContent()
    {
        return Content;
    }

    public void setContent(String content)
    {
        Content = content;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public static ArrayList<VideoItem> getContentList(JSONArray array)
    {
        ArrayList<VideoItem> contentItems = new ArrayList<>();

        try {
            // A null or empty array yields an empty list; an element that is not a JSON object
            // ends the loop early, keeping the items already added.
            if (array != null && array.length() > 0) {
                for(int i = 0; i < array.length(); ++i) {
                    contentItems.add(getContentFromJson(array.getJSONObject(i), i));
                }
            }
        } catch (Exception ignored) {
        }
        return contentItems;
    }

    private static VideoItem getContentFromJson(JSONObject contentItem, int index)
    {
        VideoItem item = new VideoItem();

        try
        {
            if (contentItem.has("Title") && !contentItem.isNull("Title"))
                item.setTitle(contentItem.getString("Title"));
            if (contentItem.has("Thumbnail") && !contentItem.isNull("Thumbnail"))
                item.setThumbnail(contentItem.getString("Thumbnail"));
            // Checked after Thumbnail so that, when both keys are present, the large image
            // overwrites the small one; with only Thumbnail the small one is kept.
            if (contentItem.has("Thumbnail_Large") && !contentItem.isNull("Thumbnail_Large"))
                item.setThumbnail(contentItem.getString("Thumbnail_Large"));
            if (contentItem.has("Content") && !contentItem.isNull("Content"))
                item.setContent(contentItem.getString("Content"));
            if (contentItem.has("ID") && !contentItem.isNull("ID"))
                item.setID(contentItem.getInt("ID"));
            item.setChecked(false);
            // Reached only if no earlier getter threw; an ID that cannot be read as an int throws
            // JSONException and leaves type at 0.
            item.setType(2);
        }
        catch (JSONException ignored) {
        }

        return item;
    }
}
