package com.g1.dcg.managers.job;

import com.pb.spectrum.platform.server.runtime.api.dataflow.DataflowProcessState;
import com.pb.spectrum.platform.server.transaction.api.bundle.ResourceBundle;
import com.pb.spectrum.platform.server.transaction.api.job.JobStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a job that has been executed. Unlike the transaction provider JobStatus class, this class implements JAXB.
 */
@XmlType(name = "JobResult")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobResult
{
    /**
     * concatComments places this separator between comments only, never before the first or after
     * the last.
     */
    public static final String COMMENT_DELIMITER = "\n";

    // String to be set in place of success if there are comments for this job.
    private static final String SUCCEEDED_WITH_COMMENTS = DataflowProcessState.SUCCEEDED.toString() + "**";

    /**
     * getResourceBundles returns this one list for every result without bundles. It cannot be
     * modified, so no result can change what the others return.
     */
    private static final List<ResourceBundleDescriptor> EMPTY_BUNDLES = Collections.emptyList();

    /**
     * Comparator for reports. Sorts the reports by their name.
     */
    private static final Comparator<ReportDescriptor> REPORT_COMPARATOR = new ReportComparator();

    /**
     * Comparator for resource bundles. Sorts the bundles by their name.
     */
    private static final Comparator<ResourceBundleDescriptor> BUNDLE_COMPARATOR = new BundleComparator();

    private String id;

    private int num;

    private Date started;

    private Date finished;

    private String user;

    private String status;

    private String comment;

    private long recordsSucceeded;

    private long recordsFailed;

    private long recordsMalformed;

    private String name;

    @XmlElementWrapper
    @XmlElement(name = "report")
    private List<ReportDescriptor> reports;

    @XmlElementWrapper
    @XmlElement(name = "resourceBundles")
    private List<ResourceBundleDescriptor> resourceBundles;


    /**
     * Creates an empty job result
     */
    public JobResult()
    {

    }


    /**
     * Creates a job result based on a job status
     * 
     * @param job
     *            The job status to create this job from
     */
    public JobResult(JobStatus job)
    {
        // With a null job every field keeps its default: strings and dates are null, counts are
        // zero and reports is null. getResourceBundles still returns an empty list.
        if (job != null)
        {
            id = job.getId();
            num = job.getNum();
            name = job.getName();
            started = job.getStarted();
            finished = job.getFinished();
            user = job.getUser();
            // Only SUCCEEDED with at least one comment gets the marked status. Other statuses and
            // comment-free successes pass through unchanged, so clients comparing against the
            // plain SUCCEEDED text will not match marked jobs.
            if (DataflowProcessState.SUCCEEDED.toString().equals(job.getStatus()) && job.getComments() != null
                    && job.getComments().size() > 0)
            {
                status = SUCCEEDED_WITH_COMMENTS;
            }
            else
            {
                status = job.getStatus();
            }
            // A null comment list yields an empty string, not null.
            comment = concatComments(job.getComments());

            recordsSucceeded = job.getRecordsSucceeded();
            recordsFailed = job.getRecordsFailed();
            recordsMalformed = job.getRecordsMalformed();

            // Translate the reports to return list
            reports = translateReports(job.getReports());

            // Like reports, the result is a new sorted list and is never null once a job was
            // given.
            resourceBundles = translateResourceBundles(job.getResourceBundles());
        }
    }


    /**
     * Returns the persistence identity of this job
     * 
     * @return A String representing persistence identity.
     */
    public String getId()
    {
        return id;
    }


    /**
     * Returns the number of the job result
     * 
     * @return The number of the job result
     */
    public int getNum()
    {
        return num;
    }


    /**
     * Returns the status of the job
     * 
     * @return The status of the job
     */
    public String getStatus()
    {
        return status;
    }


    /**
     * Returns the date and time the job was started.
     * 
     * @return A date object.
     */
    public Date getStarted()
    {
        return started;
    }


    /**
     * Returns the date and time the job was finished.
     * 
     * @return A date object.
     */
    public Date getFinished()
    {
        return finished;
    }


    /**
     * Returns the user that owns the job.
     * 
     * @return The job owner.
     */
    public String getUser()
    {
        return user;
    }


    /**
     * Get the comments for the result.
     * 
     * @return The comments on this result
     */
    public String getComment()
    {
        return comment;
    }


    /**
     * Returns the number of records succeeded
     * 
     * @return Number of records succeeded
     */
    public long getRecordsSucceeded()
    {
        return recordsSucceeded;
    }


    /**
     * Returns the number of records failed
     * 
     * @return Number of records failed
     */
    public long getRecordsFailed()
    {
        return recordsFailed;
    }


    /**
     * Returns the number of malformed records
     * 
     * @return Number of malformed records
     */
    public long getRecordsMalformed()
    {
        return recordsMalformed;
    }


    /**
     * Returns the configured name of the job
     * 
     * @return The name of the job
     */
    public String getName()
    {
        return name;
    }


    /**
     * Gets a list of all of the reports associated with this job
     * 
     * @return All of the reports associated with the job
     */
    public List<ReportDescriptor> getReports()
    {
        return reports;
    }


    /**
     * Gets a list of all of the resource bundles associated with this job
     * 
     * @return All of the resource bundles associated with this job.
     */
    public List<ResourceBundleDescriptor> getResourceBundles()
    {
        // When no bundles were set, this falls back to the shared empty list.
        return resourceBundles != null ? resourceBundles : EMPTY_BUNDLES;
    }


    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return super.toString() + " id=" + id + " number=" + num + " started=" + started + " finished=" + finished
                + " user=" + user + " status=" + status + " comment=" + comment + " recordsSucceeded=" + recordsSucceeded
                + " recordsFailed=" + recordsFailed + " recordsMalformed=" + recordsMalformed + " name=" + name
                + " numReports=" + (reports != null ? reports.size() : 0) + " numBundles=" + getResourceBundles().size();
    }


    /**
     * Combines multiple comments associated with this job into a single comment and delimiter joins them
     * 
     * @param comments
     *            A list of strings containing comments from the job
     * @return A delimiter joined comment
     */
    private String concatComments(List<String> comments)
    {
        // Example: ["a", "b", "c"] gives "a\nb\nc", and an empty or null list gives "". A null
        // element is appended as the text "null".
        StringBuilder buffer = new StringBuilder();
        if (comments == null)
        {
            return buffer.toString();
        }
        Iterator<String> iterComments = comments.iterator();
        while (iterComments.hasNext())
        {
            String comment = iterComments.next();
            buffer.append(comment);
            if (iterComments.hasNext())
            {
                buffer.append(COMMENT_DELIMITER);
            }
        }
        return buffer.toString();
    }


    /**
     * Translates a set of job report descriptors into a sorted list
     * 
     * @param reportSet
     *            The report set to translate
     * @return A sorted list of reports
     */
    private List<ReportDescriptor> translateReports(Collection<com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor> reportSet)
    {
        // Only id, name and output format are copied. Null input gives an empty list, never null.
        List<ReportDescriptor> descriptors = new ArrayList<ReportDescriptor>();

        if (reportSet != null)
        {
            for (com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor reportDescriptor : reportSet)
            {
                descriptors.add(new ReportDescriptor(reportDescriptor.getId(), reportDescriptor.getName(),
                        reportDescriptor.getOutputFormat()));
            }
        }

        // Sort the reports
        Collections.sort(descriptors, REPORT_COMPARATOR);

        return descriptors;
    }


    /**
     * Translates a set of resource bundles into a sorted list
     * 
     * @param bundleSet
     *            The resource bundles to translate
     * @return A sorted list of resource bundles
     */
    private List<ResourceBundleDescriptor> translateResourceBundles(Collection<ResourceBundle> bundleSet)
    {
        List<ResourceBundleDescriptor> descriptors = new ArrayList<ResourceBundleDescriptor>();

        if (bundleSet != null)
        {
            for (ResourceBundle currentBundle : bundleSet)
            {
                // Location names are the keys of the bundle's URL map, in that map's iteration
                // order.
                List<String> locationNames = new ArrayList<String>();

                // Find the location(s) for this resource bundle
                for (String key : currentBundle.getUrlMap().keySet())
                {
                    locationNames.add(key);
                }

                descriptors.add(new ResourceBundleDescriptor(currentBundle.getId(), currentBundle.getName(),
                        currentBundle.getType(), currentBundle.getSource(), locationNames));
            }
        }

        // Sort the bundles
        Collections.sort(descriptors, BUNDLE_COMPARATOR);

        return descriptors;
    }

    /**
     * Comparator for sorting report descriptors by name.
     */
    private static class ReportComparator implements Comparator<ReportDescriptor>
    {
        /**
         * Compares the names of two reports to put them in alphabetical order.
         * 
         * @param o1
         *            The first report.
         * @param o2
         *            The second report.
         * @return A negative, zero or positive value if the first is alphabetically less than, equal to, or greater
         *         than the second.
         */
        @Override
        public int compare(ReportDescriptor o1, ReportDescriptor o2)
        {
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". A null name
            // throws NullPointerException during the sort. Collections.sort is stable, so reports
            // with equal names keep their input order.
            return o1.getName().compareTo(o2.getName());
        }
    }


    /**
     * Comparator for sorting resource bundles by name.
     */
    private static class BundleComparator implements Comparator<ResourceBundleDescriptor>
    {
        /**
         * Compares the names of two resource bundles to put them in alphabetical order.
         * 
         * @param o1
         *            The first bundle
         * @param o2
         *            The second bundle.
         * @return A negative, zero or positive value if the first is alphabetically less than, equal to, or greater
         *         than the second.
         */
        @Override
        public int compare(ResourceBundleDescriptor o1, ResourceBundleDescriptor o2)
        {
            // The same ordering rules apply as for reports: case-sensitive, names must be
            // non-null, and equal names keep their input order.
            return o1.getName().compareTo(o2.getName());
        }
    }
}
