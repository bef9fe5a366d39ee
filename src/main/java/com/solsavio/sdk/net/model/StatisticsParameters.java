/*
 * Groups six string ids, agent_id, placeid, cplaceid, adid, appid and server_id, with plain
 * getters and setters and no checks.
 */
package com.solsavio.sdk.net.model;

public class StatisticsParameters {
    private String agent_id;
    private String placeid;
    private String cplaceid;
    private String adid;
    private String appid;
    private String server_id;

    /**
     * Starts every field as an empty string, so each getter returns "" rather than null until its
     * setter runs.
     */
    public StatisticsParameters()
    {
    	agent_id="";
    	placeid="";
    	cplaceid="";
    	adid="";
    	appid="";
    	server_id="";
    }
    
    /**
     * Sets only agent_id, appid and server_id; placeid, cplaceid and adid stay null with this
     * constructor, unlike the no-argument one, so their getters return null until set. super()
     * only runs Object's constructor.
     */
    public StatisticsParameters(String agent_id, String appid, String server_id) {
        super();
        this.agent_id = agent_id;
        this.appid = appid;
        this.server_id = server_id;
    }

    public String getAdid() {
        return adid;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getCplaceid() {
        return cplaceid;
    }

    public String getPlaceid() {
        return placeid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCplaceid(String cplaceid) {
        this.cplaceid = cplaceid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
