/*
 * Summarises one queue session for a dashboard: practice and queue names and ids, the date,
 * session times and queue statistics.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class QueueDashboardData {
    public String practiceName;
    public String practiceShortName;
    public String queueName;
    public Date queueDate;
    public Date sessionStartTime;
    public Date sessionEndTime;
    public QueueStatistics queueStatistics ;
    public int sessionId ;
    public int queueId ;
    public int practiceId ;
}
