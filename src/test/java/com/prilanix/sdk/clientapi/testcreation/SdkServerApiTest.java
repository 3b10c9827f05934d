/*
 * Runs the SDK's test-creation client against a local PrilaNixServer, one server per test. setUp
 * starts it, points the SDK's server setting at its port, enables PrilaNix and clears the auth
 * token; tearDown clears the token again and stops the server. One test walks a whole editor
 * session through ServerApi: login, then create, update and delete of a campaign, a group and a
 * response point, then the file list, then logout. Another runs the editor's tasks against rows
 * that only the local database holds, and the last runs a task with no token. Outcome records what
 * a task reports, so each test can assert on it once the call has returned.
 */
package com.prilanix.sdk.clientapi.testcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerAttachment;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.AssignedResponsePoints;
import com.prilanix.sdk.serverapi.models.testcreation.NewCampaign;
import com.prilanix.sdk.serverapi.models.testcreation.NewResponsePoint;
import com.prilanix.sdk.serverapi.models.testcreation.NewVariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.ServerFileItem;
import com.prilanix.sdk.serverapi.responses.BaseResponse;
import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;
import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.InvalidParameterException;
import java.security.cert.CertificateExpiredException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prilanixserver.PrilaNixServer;

/** The test-creation calls the editor's tasks make, through ServerApi.createDefault(), against the SDK's replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SdkServerApiTest {

    private PrilaNixServer server;

    @Before
    public void setUp() throws Exception {
        // The argument does not fix the port, so wherever a URL needs it, the port is read back
        // through server.port().
        server = PrilaNixServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The setting the SDK reads its server from, pointed at this run's free port.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("PrilaNix_TestCreation_Server", "http://127.0.0.1:" + server.port());
        // Enabled only after the metadata holds the local URL, so anything the SDK reads from it
        // at this point already names this server.
        PrilaNix.enable(app);
        // AuthSession is reached statically, so its token outlives one test; clearing it here and
        // again in tearDown keeps one test's login from leaking into the next.
        AuthSession.setAuthToken(null);
    }

    @After
    public void tearDown() {
        AuthSession.setAuthToken(null);
        server.stop();
    }

    @Test
    public void editorSessionCreatesUpdatesAndDeletesOnTheServer() {
        String site = Endpoints.getCurrentSiteId();
        // A wrong password must fail without leaving a token behind; only the right pair logs in.
        assertFalse(AuthSession.login("editor", "wrong"));
        assertNull(AuthSession.getAuthToken());
        assertTrue(AuthSession.login("editor", "prilanix"));

        ServerApi api = ServerApi.createDefault();
        // Before anything is created, the server's list already has campaign 100 first.
        assertEquals(100, api.getCampaigns(site).getEmbeddedCampaigns().getCampaigns().get(0).getId());

        NewCampaign newCampaign = new NewCampaign();
        newCampaign.setName("Checkout test");
        // A fresh ServerApi is built for every call, and each one still carries the login made
        // above, so the session is not held by the api instance.
        CreateCampaignResponse created = ServerApi.createDefault().createCampaign(site, newCampaign);
        long campaignId = created.getId();
        assertEquals("Checkout test", created.getName());

        NewVariationGroup newGroup = new NewVariationGroup();
        newGroup.setName("B");
        long groupId = ServerApi.createDefault().createVariationGroup(site, campaignId, newGroup).getId();
        // The group is read back, renamed locally and sent as the update body. Both the update
        // reply and a new list read give the new name, so the change was kept on the server.
        ServerVariationGroup group = ServerApi.createDefault().getVariationGroup(site, campaignId, groupId);
        group.setName("B: red");
        assertEquals("B: red", ServerApi.createDefault().updateVariationGroup(site, campaignId, groupId, group).getName());
        assertEquals("B: red", ServerApi.createDefault().getVariationGroups(site, campaignId)
                .getEmbeddedVariationGroups().getVariationGroups().get(0).getName());

        NewResponsePoint newPoint = new NewResponsePoint();
        newPoint.setName("Pay pressed");
        newPoint.setStatus("Active");
        newPoint.setType("ButtonPress");
        ServerAttachment attachment = new ServerAttachment();
        attachment.setType("Button");
        attachment.setObjectId("/pay");
        newPoint.setAttachment(attachment);
        // The point is created for the site, not for the campaign; the campaign's point list below
        // finds it only through the assignment that follows.
        ServerResponsePoint point = ServerApi.createDefault().createResponsePoint(site, newPoint);
        assertEquals("/pay", point.getAttachment().getObjectId());
        AssignedResponsePoints assigned = new AssignedResponsePoints();
        assigned.setResponsePoints(Collections.singletonList(point.getId()));
        // For calls whose body is otherwise unused, a null error is the success check.
        assertNull(ServerApi.createDefault().assignResponsePoints(site, campaignId, assigned).getError());
        point.setName("Pay button pressed");
        assertEquals("Pay button pressed", ServerApi.createDefault().updateResponsePoint(site, point.getId(), point).getName());
        List<ServerResponsePoint> points = ServerApi.createDefault().getResponsePoints(site, campaignId)
                .getEmbeddedResponsePoints().getResponsePoints();
        // There is one point, under its new name, so the update changed the existing point rather
        // than adding another.
        assertEquals(1, points.size());
        assertEquals("Pay button pressed", points.get(0).getName());

        FileListResponse files = ServerApi.createDefault().getFiles(site);
        ServerFileItem file = files.getFiles().get(0);
        assertEquals("red_circle.png", file.getName());
        assertNotNull(file.getUploadTime());
        // A preview URL is the reply's default prefix joined to the file path, and it has to land
        // on this run's server and port.
        assertTrue((files.getDefaultUrlForPreview() + file.getFilePath()).startsWith("http://127.0.0.1:" + server.port() + "/"));

        // Deletion runs in reverse order of creation (point, group, campaign), and each delete is
        // followed by a read that shows it gone.
        assertNull(ServerApi.createDefault().deleteResponsePoint(site, point.getId()).getError());
        assertTrue(ServerApi.createDefault().getResponsePoints(site, campaignId)
                .getEmbeddedResponsePoints().getResponsePoints().isEmpty());
        assertNull(ServerApi.createDefault().deleteVariationGroup(site, campaignId, groupId).getError());
        assertTrue(ServerApi.createDefault().getVariationGroups(site, campaignId)
                .getEmbeddedVariationGroups().getVariationGroups().isEmpty());
        assertNull(ServerApi.createDefault().deleteCampaign(site, campaignId).getError());
        // The list keeps the campaigns the server started with, so the check is that the new id is
        // absent, not that the list is empty.
        List<Long> ids = new ArrayList<>();
        for (ServerCampaign campaign : ServerApi.createDefault().getCampaigns(site).getEmbeddedCampaigns().getCampaigns()) {
            ids.add(campaign.getId());
        }
        assertFalse(ids.contains(campaignId));

        AuthSession.logout();
        assertNull(AuthSession.getAuthToken());
        // Without a token the call still returns a response; the failure comes back as its error
        // message, not as a thrown exception.
        BaseResponse afterLogout = ServerApi.createDefault().getCampaigns(site);
        assertEquals("Invalid or Missing Authentication", afterLogout.getError().getMessage());
    }

    @Test
    public void serverErrorsFailTheCallsAndKeepTheLocalRows() {
        // Logged in, so the tasks reach the server; with no token they would stop at the session
        // check that the last test covers.
        assertTrue(AuthSession.login("editor", "prilanix"));
        // a campaign, group and point stored here that the server does not know: it answers 404
        Campaign campaign = new Campaign();
        campaign.setId(900);
        campaign.save();
        VariationGroup group = new VariationGroup();
        group.setId(901);
        group.setCampaignId(900);
        group.save();
        ResponsePoint point = new ResponsePoint();
        point.setId(902);
        point.setCampaignId(900);
        point.save();

        // Each task receives the same Outcome in both places that take one, so whatever it reports
        // is caught. run() is called directly, and the outcomes are read only after all four calls
        // have returned.
        TestCreationManager manager = TestCreationManager.getInstance();
        Outcome unassign = new Outcome();
        new UnassignVariationGroupTask(manager, unassign, 900, 901, unassign).run();
        Outcome deletePoint = new Outcome();
        new DeleteResponsePointTask(manager, deletePoint, 902, deletePoint).run();
        Outcome assign = new Outcome();
        new AssignResponsePointsTask(manager, assign, Collections.singletonList(902L), 900, assign).run();
        Outcome deleteCampaign = new Outcome();
        new DeleteCampaignTask(manager, deleteCampaign, 900, deleteCampaign).run();
        // All four must end the same way: no result, and the server's 404 delivered as an
        // InvalidParameterException whose message starts with "Unknown ".
        for (Outcome outcome : new Outcome[] {unassign, deletePoint, assign, deleteCampaign}) {
            assertNull(outcome.result);
            assertTrue(String.valueOf(outcome.error), outcome.error instanceof InvalidParameterException);
            assertTrue(outcome.error.getMessage(), outcome.error.getMessage().startsWith("Unknown "));
        }
        // A failed server call must leave the local campaign, group and point rows in place.
        assertEquals(1, DatabaseQueries.getAllCampaigns().size());
        assertEquals(1, DatabaseQueries.getVariationGroupsForCampaign(900).size());
        assertEquals(1, DatabaseQueries.getResponsePointsForCampaign(900).size());
    }

    /**
     * Keeps the last result or error a task reported; both start null, so an assertion can tell
     * which callback fired.
     */
    private static final class Outcome extends Callback2<Object> {
        Object result;
        Exception error;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        public void onError(Exception error) {
            this.error = error;
        }
    }

    @Test
    public void callWithoutTokenReportsSessionExpired() {
        Outcome outcome = new Outcome();
        // No login happened, so the token is still the null set in setUp. The assertions read the
        // outcome right after execute(), so the error has to be delivered by the time it returns.
        new FetchCampaignsTask(TestCreationManager.getInstance(), outcome, outcome).execute();
        assertTrue(outcome.error instanceof CertificateExpiredException);
        assertEquals("Session Expired", outcome.error.getMessage());
    }
}
