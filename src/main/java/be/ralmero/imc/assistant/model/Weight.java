/*
 * Holds one weight entry as strings (date, poids, comment, id, first) plus a long lastTime, with a
 * getter and setter for each. Fields the chosen constructor does not take stay null, and lastTime
 * stays 0 until setLastTime is called, since no constructor sets it.
 */
package be.ralmero.imc.assistant.model;

import androidx.annotation.Keep;

/**
 * Simple POJO for weight.
 */
@Keep public class Weight
{
    private String date;
    private String poids;
    private String comment;
    private String id;
    private String first;
    private long lastTime;

    public Weight()
    {
    }

    /**
     * Only date and poids are set; comment, id and first stay null.
     */
    public Weight (String date, String poids)
    {
        this.date = date;
        this.poids = poids;
    }

    public Weight (String date, String poids, String comment, String id, String first)
    {
        this.date = date;
        this.poids = poids;

        this.comment = comment;
        this.id = id;

        this.first = first;
    }

    public String getComment ()
    {
        return comment;
    }

    public String getDate ()
    {
        return date;
    }

    public String getFirst ()
    {
        return first;
    }

    public String getId ()
    {
        return id;
    }

    public long getLastTime ()
    {
        return lastTime;
    }

    public String getPoids ()
    {
        return poids;
    }

    public void setComment (String comment)
    {
        this.comment = comment;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public void setFirst (String first)
    {
        this.first = first;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setLastTime (long lastTime)
    {
        this.lastTime = lastTime;
    }

    public void setPoids (String poids)
    {
        this.poids = poids;
    }
}
