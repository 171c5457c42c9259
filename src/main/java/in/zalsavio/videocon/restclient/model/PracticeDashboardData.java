/*
 * Dashboard summary for one practice that adds up waiting and upcoming counts across its per-queue
 * dashboard entries. Setting the collection through the setter recomputes both totals.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class PracticeDashboardData {
    public int practiceId;
    public String practiceName;
    public String practiceShortName;
    /**
     * transient: serializers that honour it skip these totals, so after loading they stay 0 until
     * calcPracticeAggregates runs.
     */
    transient  int numberOfWaiting;
    transient int numberOfUpComing;
    public Date queueDate;
    public int userId;
    List<QueueDashboardData> queueDashboardDataCollection;

    public int getNumberOfUpComing() {
        return numberOfUpComing;
    }

    public int getNumberOfWaiting() {
        return numberOfWaiting;
    }

    public List<QueueDashboardData> getQueueDashboardDataCollection() {
        return queueDashboardDataCollection;
    }

    public void setQueueDashboardDataCollection(List<QueueDashboardData> queueDashboardDataCollection) {
        this.queueDashboardDataCollection = queueDashboardDataCollection;
        // Recomputes at once so the totals match the new list; later edits to that list need
        // another call.
        calcPracticeAggregates();
    }

    /**
     * Resets both totals to 0 and adds each entry's queueStatistics counts. Example: entries with
     * 3 and 5 upcoming give 8. A null or empty list leaves both at 0.
     */
    public void calcPracticeAggregates()
    {
        numberOfUpComing = 0;
        numberOfWaiting  = 0;

        if (queueDashboardDataCollection != null && queueDashboardDataCollection.size() != 0)
        {
            for(QueueDashboardData dashboardData: queueDashboardDataCollection)
            {
                // Null entries and entries without statistics are skipped instead of failing.
                if (dashboardData != null && dashboardData.queueStatistics != null)
                {
                    numberOfUpComing += dashboardData.queueStatistics.numberOfUpComing;
                    numberOfWaiting += dashboardData.queueStatistics.numberOfWaiting;
                }
            }
        }
    }
}
