/*
 * Base for tasks addressed by a URL, with a priority for ordering and equality by the URL,
 * ignoring case.
 */
package com.rentevel.melvovan.common.projtask.net;

import com.rentevel.melvovan.common.projtask.BaseTask;

public class UrlTask extends BaseTask implements Comparable {

    /**
     * Empty by default; subclasses assign it.
     */
    protected String    url      = "";
    private int         priority = 2;

    public final String getUrl() {
        return url;
    }

    public final void setPriority(int pri) {
        priority = pri;
    }

    public final int getPriority() {
        return priority;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object o) {
        // Smaller priority values compare as greater: with this at 1 and o at 2 the result is 1,
        // so an ascending sort puts the priority-2 task first. An argument that is not a UrlTask
        // throws ClassCastException.
        if (this.priority == ((UrlTask) o).priority) {
            return 0;
        } else {
            return this.priority < ((UrlTask) o).priority ? 1 : -1;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof UrlTask)) {
            return false;
        }

        // Only the URL is compared, ignoring case; HttpTask narrows this by also comparing class
        // and body.
        return this.url.equalsIgnoreCase(((UrlTask) o).url);
    }
    
    /**
     * <p>获取任务名</p> 
     * 继承BaseTask该方法
     * 
     * @see BaseTask
     *
     */
    @Override
    public String getTaskName() {
        return "NetTask";
    }

}
