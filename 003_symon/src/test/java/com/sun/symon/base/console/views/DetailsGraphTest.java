package com.sun.symon.base.console.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.client.graph.SMGraphData;
import com.sun.symon.base.client.graph.SMGraphRequest;
import com.sun.symon.base.console.views.graph.CvGraph;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Graphs of the host details window (CvGraph) on the server stand-in: history of the values
 * served, live points, units, and the graphs and templates saved for the user.
 */
public class DetailsGraphTest {

    @Rule
    public DetailsFixture.OnEdt edt = new DetailsFixture.OnEdt();

    private static final String LOAD1 = DetailsFixture.KR + "loadavg/load1";

    private DetailsFixture f;
    private CvGraph graph;

    @Before
    public void setUp() throws Exception {
        f = new DetailsFixture();
    }

    @After
    public void tearDown() throws Exception {
        if (graph != null)
            graph.shutdown();
        f.stop();
    }

    private CvGraph open(String url) {
        CvGraph g = new CvGraph();
        g.setGraphDataSource(f.raw);
        g.addManagedProperty(url);
        g.init();
        return g;
    }

    @Test
    public void graphStartsFromTheHistoryAndAddsLivePoints() throws Exception {
        // the values a table showed are the history of the graph
        f.raw.call("table.fields", new Object[] { new String[] { LOAD1 }, Boolean.FALSE });
        SMGraphData[] history = new SMGraphRequest(f.raw).getGraphHistory(LOAD1);
        assertEquals(1, history.length);
        graph = open(LOAD1);
        assertTrue(graph.hasHistoryData());
        assertTrue(DetailsFixture.waitFor(new DetailsFixture.Condition() {
            public boolean holds() {
                return new SMGraphRequest(f.raw).getGraphHistory(LOAD1).length >= 1
                    && graph.getGraphModel().getNumRows() >= 2;
            }
        }));
        assertTrue(graph.getGraphFormat().getLineFormat(0).getLegendText().endsWith("Last Minute"));
    }

    @Test
    public void unitsAndRowNamesComeFromTheAttributes() throws Exception {
        SMGraphRequest request = new SMGraphRequest(f.raw);
        assertEquals("%", request.getUnitForURL(DetailsFixture.KR + "fs/usedpct#root"));
        assertEquals("root", request.getRowName(DetailsFixture.KR + "fs/usedpct#root"));
        assertEquals("", request.getRowName(DetailsFixture.KR + "system/load"));
    }

    @Test
    public void savedGraphOpensAgainWithItsAttributes() throws Exception {
        graph = open(LOAD1);
        graph.addManagedProperty(DetailsFixture.KR + "system/load");
        assertTrue(graph.saveGraph("loads"));
        assertTrue(Arrays.asList(graph.getAllGraphs()).contains("loads"));
        CvGraph other = new CvGraph();
        other.setGraphDataSource(f.raw);
        other.openGraph("admin", "loads");
        assertEquals(2, other.getGraphFormat().getNumLines());
        assertEquals(LOAD1, other.getGraphFormat().getLineFormat(0).getManagedProperty());
        assertEquals(DetailsFixture.KR + "system/load", other.getGraphFormat().getLineFormat(1).getManagedProperty());
        other.shutdown();
        graph.deleteGraph("admin", "loads");
        assertFalse(Arrays.asList(graph.getAllGraphs()).contains("loads"));
    }

    @Test
    public void templatesAreKeptApartFromGraphs() throws Exception {
        graph = open(LOAD1);
        assertEquals(Arrays.asList(new String[] { "Saved" }), Arrays.asList(graph.getAllTemplates()));
        assertTrue(graph.saveTemplate("Mine"));
        assertEquals(Arrays.asList(new String[] { "Mine", "Saved" }), Arrays.asList(graph.getAllTemplates()));
        assertEquals(0, graph.getAllGraphs().length);
        graph.applyTemplate("admin", "Mine");
        graph.deleteTemplate("admin", "Mine");
        assertEquals(1, graph.getAllTemplates().length);
    }

    @Test
    public void nonNumericValuesHaveNoGraph() throws Exception {
        try {
            f.raw.call("graph.current", new Object[] { DetailsFixture.KR + "fs/name#root" });
            assertTrue(false);
        } catch (com.sun.symon.base.client.SMAPIException e) {
            assertNotNull(e.getMessage());
        }
    }
}
