package com.solnelio.cinemahd.objects;

/**
 * One row of the favourites table: favId is the id of the movie, episode or video it keeps, and
 * type says which of those it is.
 */
public class FavoriteItem
{
    private int id;
    private int favId;
    private String title;
    private String image;
    private int type;
    private String url;
    private String date;

    public void setId(int id)
    {
        this.id = id;
    }

    public int getFavId()
    {
        return favId;
    }

    public void setFavId(int favId)
    {
        this.favId = favId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }
}
