package com.g1.dcg.managers.job;

import static com.g1.dcg.managers.job.JobManagerServiceTest.dataflow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.g1.dcg.managers.TestServer;
import com.g1.dcg.managers.api.MapEntry;
import com.g1.dcg.managers.api.SortOrder;
import com.g1.dcg.managers.api.WebServiceQuery;
import com.g1.dcg.managers.common.JobManagerServiceException;
import com.pb.spectrum.platform.server.runtime.core.RunEngine;

/**
 * The job history queries: jobs hq-a and hq-b of user hqx (succeeded), hq-c of hqy (cancelled), and rb-job of hqr,
 * whose stage leaves a resource bundle.
 */
public class JobHistoryQueryTest {
    private static JobManagerService jobs;
    private static int first;
    private static Date before;

    @BeforeClass
    public static void submitJobs() throws Exception {
        before = new Date(System.currentTimeMillis() - 1000);
        jobs = client("hqx");
        first = jobs.submitJob(dataflow("hq-a", "ReadFromFile")).getNum();
        jobs.submitJob(dataflow("hq-b", "ReadFromFile"));
        RunEngine engine = TestServer.get(RunEngine.class);
        engine.setRunTime(-1);
        try {
            String id = client("hqy").submitJob(dataflow("hq-c", "ReadFromFile")).getId();
            jobs.cancelJob(id, "hq-c");
        } finally {
            engine.setRunTime(0);
        }
        client("hqr").submitJob(dataflow("rb-job", "ReadFromFile", "IntraflowMatchAnalysisData"));
    }

    private static JobManagerService client(String user) {
        return TestServer.client(TestServer.server(), JobManagerService.class, "JobManagerService", user);
    }

    private static WebServiceQuery query(String filter, Object... variables) {
        WebServiceQuery query = new WebServiceQuery();
        query.setFilter(filter);
        List<MapEntry> entries = new ArrayList<>();
        for (int i = 0; i < variables.length; i += 2) {
            entries.add(new MapEntry(variables[i], variables[i + 1]));
        }
        query.setVariables(entries);
        return query;
    }

    private static long count(String filter, Object... variables) throws Exception {
        return jobs.getTotalCount(query(filter, variables));
    }

    private static Set<String> names(Set<JobResult> results) {
        return results.stream().map(JobResult::getName).collect(Collectors.toSet());
    }

    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void eachComparatorOnLiteralValues() throws Exception {
        assertEquals(2, count("user = 'hqx'"));
        assertEquals(1, count("user <> 'hqx' AND name LIKE 'hq-%'"));
        assertEquals(3, count("name LIKE 'hq-_'"));
        assertEquals(2, count("num > " + first + " AND name LIKE 'hq-%'"));
        assertEquals(3, count("num >= " + first + " and name like 'hq-%'"));
        assertEquals(1, count("num < " + (first + 1) + " AND name LIKE 'hq-%'"));
        assertEquals(2, count("num <= '" + (first + 1) + "' AND name LIKE 'hq-%'"));
        assertEquals(1, count("this.status = 'CANCELED' AND user = 'hqy'"));
    }

    @Test
    public void boundValuesTakeTheVariablesInFilterOrder() throws Exception {
        assertEquals(set("hq-a", "hq-b"), names(jobs.listJobs(query("user = :u AND status <> 'FAILED'", "u", "hqx"))));
        assertEquals(1, count("status = :s AND user = :u", "u", "hqy", "s", "CANCELED"));
        assertEquals(2, count("num > :n AND name LIKE :n2", "n", first, "n2", "hq-%"));
        assertEquals(3, count("started >= :t AND name LIKE 'hq-%'", "t", before));
        assertEquals(0, count("started > :t AND name LIKE 'hq-%'", "t", new Date(System.currentTimeMillis() + 60000)));
    }

    @Test
    public void orderingPicksThePage() throws Exception {
        WebServiceQuery query = query("name LIKE 'hq-%'");
        query.setOrdering(Arrays.asList(new SortOrder("num", false)));
        assertEquals(set("hq-c", "hq-b"), names(jobs.getJobsByPage(query, 0, 2)));
        assertEquals(set("hq-a"), names(jobs.getJobsByPage(query, 2, 2)));
        query.setOrdering(Arrays.asList(new SortOrder("user", false), new SortOrder("num", true)));
        assertEquals(set("hq-a"), names(jobs.getJobsByPage(query, 1, 1)));
    }

    @Test
    public void combinedSearchFindsJobsWithABundle() throws Exception {
        WebServiceQuery query = query("user = :u AND (type = 'IntraflowMatchAnalysisData')", "u", "hqr");
        query.setJoin("resourceBundles");
        Set<JobResult> found = jobs.listJobs(query);
        assertEquals(set("rb-job"), names(found));
        assertEquals("IntraflowMatchAnalysisData", found.iterator().next().getResourceBundles().get(0).getType());
        query.getVariables().set(0, new MapEntry("u", "hqx"));
        assertTrue(jobs.listJobs(query).isEmpty());
    }

    @Test
    public void translatorRefusesOrAndUnknownComparators() throws Exception {
        try {
            jobs.listJobs(query("user = 'hqx' OR user = 'hqy'"));
            fail("OR accepted");
        } catch (JobManagerServiceException expected) {
            assertEquals("OR clauses are no longer supported", expected.getMessage());
        }
        try {
            jobs.getTotalCount(query("user ~ 'hqx'"));
            fail("unknown comparator accepted");
        } catch (JobManagerServiceException expected) {
            assertEquals("Unrecognized comparator: user ~ 'hqx'", expected.getMessage());
        }
    }
}
