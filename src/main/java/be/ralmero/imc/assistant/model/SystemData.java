package be.ralmero.imc.assistant.model;

import androidx.annotation.Keep;

/**
 * Cloud "data" document of the signed-in user: when the cloud copy last changed, in epoch
 * milliseconds written as a decimal string.
 */
@Keep public class SystemData
{
    private String lastUpdateTime;

    public SystemData()
    {
    }

    public String getLastUpdateTime ()
    {
        return lastUpdateTime;
    }

    public void setLastUpdateTime (String lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }
}
