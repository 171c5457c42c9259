/*
 * Pairs a Practice and a Queue with a session id, three session strings and a selection flag. The
 * name and id getters fall back to an empty string or 0 when practice or queue is null. toString
 * joins the queue name with sessionOne for display.
 */
package in.zalsavio.videocon.restclient.model;

public class PracticeQueueSession {


    //--------------------------------------------------------------------------------------------------------------------------
    //  P R O P E R T I E S
    //--------------------------------------------------------------------------------------------------------------------------

    public Practice practice;
    public Queue queue;
    public int sessionId;

    public String sessionOne;
    public String sessionTwo;
    public String sessionThree;
    public boolean selected ;


    //--------------------------------------------------------------------------------------------------------------------------
    //  P U B L I C   M E T H O D S
    //--------------------------------------------------------------------------------------------------------------------------

    public String getPracticeName() {
        return practice != null ? practice.getName() : "" ;
    }

    public int getPracticeId() {
        // The practice id is read from the practice's address id; with no practice this returns 0.
        return practice != null ? practice.getAddressId() : 0 ;
    }


    public int getQueueId() {
        return queue != null ? queue.getId() : 0 ;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getQueueName() {
        return queue != null ? queue.getName() : "" ;
    }

    public String getSessionOne() {
        return sessionOne;
    }

    public String getSessionTwo() {
        return sessionTwo;
    }

    public String getSessionThree() {
        return sessionThree;
    }

    public boolean isSelected() {
        return selected;
    }

    public void copy(PracticeQueueSession that) {
        // Writes into the existing practice and queue through copyFrom rather than replacing the
        // references, so this object's practice and queue must be non-null or NullPointerException
        // is thrown, and anything else holding those same instances sees the new values.
        this.practice.copyFrom(that.practice);
        this.queue.copyFrom(that.queue);
        this.sessionId = that.sessionId;
        this.sessionOne = that.sessionOne;
        this.sessionTwo = that.sessionTwo;
        this.sessionThree = that.sessionThree;
        this.selected = that.selected ;
    }

    @Override
    public String toString() {
        // With queue name "Cardiology" and sessionOne "Morning" this gives "Cardiology (Morning)";
        // with no queue it gives " (Morning)", and a null sessionOne prints as "null".
        return getQueueName() + " (" + getSessionOne() + ")";
    }
}
