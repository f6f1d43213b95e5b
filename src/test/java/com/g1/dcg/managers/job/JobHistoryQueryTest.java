/*
 * Checks the filter language of job-history queries: comparisons with literal values, bound
 * variables, ordering and paging, a join on resource bundles, and rejected syntax. submitJobs runs
 * once before all tests and submits five jobs under three users, cancelling one of them. The HQ
 * suffix limits counts to the three hq- jobs, because other jobs share the same server. query()
 * builds a WebServiceQuery from a filter and name/value pairs, and ProcessFlowRunTest uses it as
 * well.
 */
package com.g1.dcg.managers.job;

import static com.g1.dcg.managers.job.JobManagerServiceTest.dataflow;
import static org.junit.Assert.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.*;
import com.g1.dcg.managers.common.JobManagerServiceException;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;

/** Queries over hq-a, hq-b (user hqx), hq-c (hqy, cancelled), rb-job and rb-job2 (hqr, with a bundle). */
public class JobHistoryQueryTest {
    /**
     * Appended to filters so that totals only count this class's hq- jobs.
     */
    private static final String HQ = " AND name LIKE 'hq-%'";
    private static JobManagerService jobs;
    /**
     * Number of hq-a. hq-b and hq-c are submitted after it, so the numeric comparisons are written
     * relative to this value.
     */
    private static int first;
    /**
     * One second before class load, so every job started in submitJobs satisfies started >=
     * before.
     */
    private static Date before = new Date(System.currentTimeMillis() - 1000);

    @BeforeClass
    public static void submitJobs() throws Exception {
        jobs = client("hqx");
        first = jobs.submitJob(dataflow("hq-a", "ReadFromFile")).getNum();
        jobs.submitJob(dataflow("hq-b", "ReadFromFile"));
        RunEngine engine = TestServer.get(RunEngine.class);
        // Run time -1 keeps hq-c running so it can be cancelled; cancelJob takes the job's id and
        // its name. Run time 0 is restored so the later jobs finish at once.
        engine.setRunTime(-1);
        // hq-c is submitted as hqy but cancelled through the hqx client. The user counts below
        // still give hq-c to hqy, so the user field is the submitter.
        jobs.cancelJob(client("hqy").submitJob(dataflow("hq-c", "ReadFromFile")).getId(), "hq-c");
        engine.setRunTime(0);
        // Both bundle jobs belong to hqr. rb-job has a ReadFromFile stage before the bundle stage,
        // and rb-job2 has only the bundle stage.
        client("hqr").submitJob(dataflow("rb-job", "ReadFromFile", "IntraflowMatchAnalysisData"));
        client("hqr").submitJob(dataflow("rb-job2", "IntraflowMatchAnalysisData"));
    }

    private static JobManagerService client(String user) {
        return TestServer.client(TestServer.server(), JobManagerService.class, "JobManagerService", user);
    }

    /**
     * Variables are read as alternating name and value. For example, ("u", "hqx", "s", "CANCELED")
     * gives two entries. An odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    static WebServiceQuery query(String filter, Object... variables) {
        WebServiceQuery query = new WebServiceQuery();
        query.setFilter(filter);
        query.setVariables(new ArrayList<>());
        for (int i = 0; i < variables.length; i += 2) {
            query.getVariables().add(new MapEntry(variables[i], variables[i + 1]));
        }
        return query;
    }

    private static long count(String filter, Object... variables) throws Exception {
        return jobs.getTotalCount(query(filter, variables));
    }

    private static Set<String> names(Set<JobResult> results) {
        // A null result set counts as empty, so tests can compare it with Set.of().
        return results == null ? Set.of() : results.stream().map(JobResult::getName).collect(Collectors.toSet());
    }

    @Test
    public void eachComparatorOnLiteralValues() throws Exception {
        assertEquals(2, count("user = 'hqx'"));
        assertEquals(1, count("user <> 'hqx'" + HQ));
        // _ matches exactly one character, so hq-_ matches hq-a, hq-b and hq-c.
        assertEquals(3, count("name LIKE 'hq-_'"));
        // Counts relative to first: > first gives hq-b and hq-c; < first+1 gives only hq-a. A
        // quoted number still compares as a number: <= 'first+1' gives hq-a and hq-b. Lower-case
        // "and" is also accepted.
        assertEquals(2, count("num > " + first + HQ));
        assertEquals(3, count("num >= " + first + " and name LIKE 'hq-%'"));
        assertEquals(1, count("num < " + (first + 1) + HQ));
        assertEquals(2, count("num <= '" + (first + 1) + "'" + HQ));
        // A this. prefix on the field name is accepted.
        assertEquals(1, count("this.status = 'CANCELED' AND user = 'hqy'"));
    }

    @Test
    public void boundValuesTakeTheVariablesInFilterOrder() throws Exception {
        assertEquals(Set.of("hq-a", "hq-b"), names(jobs.listJobs(query("user = :u AND status <> 'FAILED'", "u", "hqx"))));
        // The pairs are listed in the opposite order to the filter, yet the count is hq-c's. This
        // shows each value is matched to its variable by name.
        assertEquals(1, count("status = :s AND user = :u", "u", "hqy", "s", "CANCELED"));
        // n is a prefix of n2, and the two must still bind separately; the result is hq-b and
        // hq-c.
        assertEquals(2, count("num > :n AND name LIKE :n2", "n", first, "n2", "hq-%"));
        assertEquals(3, count("started >= :t" + HQ, "t", before));
        // A time one minute ahead, so no job has started after it.
        assertEquals(0, count("started > :t" + HQ, "t", new Date(System.currentTimeMillis() + 60000)));
    }

    @Test
    public void orderingPicksThePage() throws Exception {
        WebServiceQuery query = query("name LIKE 'hq-%'");
        // With num descending, page 0 of size 2 holds hq-c and hq-b, and page 1 holds hq-a; the
        // arguments are page index and then page size.
        query.setOrdering(Arrays.asList(new SortOrder("num", false)));
        assertEquals(Set.of("hq-c", "hq-b"), names(jobs.getJobsByPage(query, 0, 2)));
        assertEquals(Set.of("hq-a"), names(jobs.getJobsByPage(query, 1, 2)));
        // user descending puts hqy's hq-c first, and then the hqx jobs by ascending num: hq-a,
        // hq-b. Page 1 of size 1 is therefore hq-a.
        query.setOrdering(Arrays.asList(new SortOrder("user", false), new SortOrder("num", true)));
        assertEquals(Set.of("hq-a"), names(jobs.getJobsByPage(query, 1, 1)));
    }

    @Test
    public void combinedSearchFindsAndPagesJobsWithABundle() throws Exception {
        WebServiceQuery query = query("user = :u AND (type = 'IntraflowMatchAnalysisData')", "u", "hqr");
        // The join loads each job's resource bundles, so type in the filter refers to a bundle,
        // and getResourceBundles is filled in the results.
        query.setJoin("resourceBundles");
        Set<JobResult> found = jobs.listJobs(query);
        assertEquals(Set.of("rb-job", "rb-job2"), names(found));
        assertEquals("IntraflowMatchAnalysisData", found.iterator().next().getResourceBundles().get(0).getType());
        // Page 0 of size 1 is rb-job and page 1 is rb-job2. Page 1 of size 2 starts past both jobs
        // and is empty.
        assertEquals(Set.of("rb-job"), names(jobs.getJobsByPage(query, 0, 1)));
        assertEquals(Set.of("rb-job2"), names(jobs.getJobsByPage(query, 1, 1)));
        assertEquals(Set.of(), names(jobs.getJobsByPage(query, 1, 2)));
        // Replaces only the bound value and keeps the filter. hqx has no jobs with a bundle.
        query.getVariables().set(0, new MapEntry("u", "hqx"));
        assertEquals(Set.of(), names(jobs.listJobs(query)));
    }

    @Test
    public void translatorRefusesOrAndUnknownComparators() throws Exception {
        for (String filter : new String[] {"user = 'hqx' OR user = 'hqy'", "user ~ 'hqx'"}) {
            try {
                jobs.listJobs(query(filter));
                fail(filter + " accepted");
            } catch (JobManagerServiceException expected) {
                // OR is refused outright, while an unknown operator is reported with the whole
                // clause quoted.
                assertEquals(filter.contains("OR") ? "OR clauses are no longer supported"
                        : "Unrecognized comparator: user ~ 'hqx'", expected.getMessage());
            }
        }
    }
}
