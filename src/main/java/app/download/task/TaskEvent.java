/*
 * Carries a task's id, type, status, progress and message, and is posted through EventBus so that
 * the scheduler can pass it to the listener for that id. Each constructor sets the id, the type
 * and some of the other fields; the fields it leaves out keep their defaults of 0 or null.
 */
package app.download.task;

public class TaskEvent {
    public int type;
    public long id;
    public String message;
    public int status;
    public int progress;

    public TaskEvent(long id, int type, String message) {
        this.id = id;
        this.type = type;
        this.message = message;
    }

    public TaskEvent(long id, int type, int status, long second) {
        this.id = id;
        this.type = type;
        this.status = status;
    }

    /**
     * The fourth argument sets message, just as in the two-argument-plus-message form.
     */
    public TaskEvent(long id, int type, int status, String errorMessage) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.message = errorMessage;
    }

    public TaskEvent(long id, int type, int status, int progress) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
