/*
 * Parses one canned server reply with LoganSquare, stores its campaign through store, and reads it
 * back through DatabaseQueries to check what each model and query keeps. setUp initialises
 * DBFlow's FlowManager, which every save and query here needs first. The other tests check several
 * rules: saving an existing key updates the row and replaces a group's children, and
 * clearAllTables spares the data tables while deleteCampaignData empties them. They also check
 * that a resource bundle lookup needs its exact date, that quoted text still matches, that a save
 * joins an open transaction, and that snapshot and Java serialization keep their fields.
 */
package com.prilanix.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.bluelinelabs.logansquare.LoganSquare;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.CampaignData;
import com.prilanix.sdk.db.models.LiveVariable;
import com.prilanix.sdk.db.models.ResourceBundle;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.ResponsePointData;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.WidgetAttribute;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.serverapi.models.NamedValue;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.responses.AvailableCampaigns;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

/** The SDK's models stored as the engine stores a server reply, and read back through DatabaseQueries. */
@RunWith(RobolectricTestRunner.class)
public class SdkDbModelsTest {

    /**
     * One campaign, 12, with one group, 34, whose single variation holds one view, /buy, with one
     * text attribute. It has two response points: 77, with SDK identifier checkout, pressing /buy,
     * and 78, with none, viewing Main. It also has two live variables, a string and a two-item
     * list. Every count asserted below follows from exactly this content.
     */
    private static final String REPLY = "{\"Campaigns\":[{\"ID\":12,\"Name\":\"Home test\",\"Status\":\"Running\",\"AsmtCounted\":true,"
            + "\"VariationGroups\":[{\"ID\":34,\"SDKIdentifier\":\"home_b\",\"Name\":\"B\",\"Status\":\"Active\",\"Control\":false,"
            + "\"VariationGroupSDKIdentifiers\":[\"home_a\",\"home_b\"],\"ControllerClassNames\":[\"Main\"],\"Conflicts\":[],"
            + "\"ResourceBundleURL\":{\"href\":\"http://127.0.0.1/b/34.zip\",\"last_modified\":\"2016-05-04T12:00:00.000+0000\"},"
            + "\"Screenshots\":[{\"name\":\"shot\",\"href\":\"http://127.0.0.1/s.png\",\"last_modified\":\"2016-05-04T12:00:00.000+0000\"}],"
            + "\"Variations\":[{\"ID\":56,\"SDKIdentifier\":\"v1\",\"Type\":\"Screen\",\"ControllerClassName\":\"Main\","
            + "\"Views\":[{\"ID\":78,\"ObjectID\":\"/buy\",\"Type\":\"Button\","
            + "\"Attributes\":[{\"Key\":\"text\",\"Type\":\"String\",\"Value\":\"Buy now\"}]}]}]}],"
            + "\"ResponsePoints\":[{\"ID\":77,\"SDKIdentifier\":\"checkout\",\"Name\":\"Checkout\",\"Type\":\"ButtonPress\",\"Status\":\"Active\","
            + "\"Attachment\":{\"Type\":\"Button\",\"ControllerClass\":\"Main\",\"ObjectID\":\"/buy\"}},"
            + "{\"ID\":78,\"Name\":\"Main seen\",\"Type\":\"ScreenView\",\"Status\":\"Active\",\"Attachment\":{\"Type\":\"Screen\",\"ControllerClass\":\"Main\"}}],"
            + "\"MobileLiveVariables\":{\"color\":\"red\",\"sizes\":[\"S\",\"M\"]}}]}";

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    /** What the engine's campaign download does with each campaign of the reply. */
    private static void store(ServerCampaign campaign) {
        Campaign model = Campaign.fromServerCampaign(campaign);
        // The reply carries no cookies and its status is Running, so both are set here; Active is
        // the state the tests then read through getActiveCampaigns.
        model.setCampaignCookies("a=1^b=2");
        model.setStatus("Active");
        model.save();
        // Groups and points take the campaign's id from the caller, since the server objects come
        // nested under their campaign.
        for (ServerVariationGroup group : campaign.getVariationGroups()) {
            VariationGroup.fromServerVariationGroup(campaign.getId(), group).save();
        }
        for (ServerResponsePoint point : campaign.getResponsePoints()) {
            ResponsePoint.fromServerResponsePoint(campaign.getId(), point).save();
        }
        // A list value becomes one row per item, and anything else becomes one row of its
        // toString(), so REPLY's color and sizes give 1 + 2 = 3 rows. List items are cast to
        // String, so a non-text item would throw ClassCastException.
        for (NamedValue variable : campaign.getMobileLiveVariables()) {
            Object value = variable.getValue();
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    LiveVariable.fromServerLiveVariable(campaign.getId(), variable.getName(), (String) item).insert();
                }
            } else {
                LiveVariable.fromServerLiveVariable(campaign.getId(), variable.getName(), value.toString()).insert();
            }
        }
    }

    @Test
    public void serverCampaignIsStoredAndReadBack() throws Exception {
        store(LoganSquare.parse(REPLY, AvailableCampaigns.class).getCampaigns().get(0));

        List<Campaign> campaigns = DatabaseQueries.getActiveCampaigns();
        assertEquals(1, campaigns.size());
        Campaign campaign = campaigns.get(0);
        assertEquals(12, campaign.getId());
        assertEquals("Home test", campaign.getName());
        assertTrue(campaign.getAsmtcounted());
        assertEquals("a=1^b=2", campaign.getCampaignCookies());

        VariationGroup group = campaign.getVariationGroups().get(0);
        assertEquals("home_b", group.getSdkId());
        // The identifier array is stored joined with commas: ["home_a","home_b"] becomes
        // "home_a,home_b".
        assertEquals("home_a,home_b", group.getVariationGroupSDKIdentifiers());
        // 1462363200000 ms is the instant written in the reply's last_modified; the +0000 offset
        // in that text makes the value the same in any machine time zone.
        assertEquals(new Date(1462363200000L), group.getResourcesLastModified());
        assertEquals(1, DatabaseQueries.getActiveVariationGroups().size());

        Screenshot shot = group.getScreenshots().get(0);
        assertEquals("shot", shot.getName());
        assertEquals("http://127.0.0.1/s.png", shot.getImageUrl());
        assertEquals(new Date(1462363200000L), shot.getLastModified());
        // The reply gives screenshots no id, so a positive one must come from the save.
        assertTrue(shot.getId() > 0);

        // Variations come from a query on the group; the view and the attribute below come through
        // each parent's own getters.
        Variation variation = DatabaseQueries.getVariations(group).get(0);
        assertEquals("Main", variation.getActivityFragment());
        WidgetView view = variation.getViews().get(0);
        assertEquals("/buy", view.getObjectId());
        WidgetAttribute attribute = view.getAttributes().get(0);
        assertEquals("Buy now", attribute.getValue());

        // Only point 77 is a button press on /buy in campaign 12.
        List<ResponsePoint> buttons = DatabaseQueries.getButtonPressResponsePoints("/buy", 12);
        assertEquals(1, buttons.size());
        assertEquals("checkout", buttons.get(0).getSdkId());
        assertEquals("Main", buttons.get(0).getActivityFragment());
        List<ResponsePoint> screens = DatabaseQueries.getScreenViewResponsePoints("Main", 12);
        // Point 78 has no SDKIdentifier, so its SDK id falls back to its server ID as text.
        assertEquals("78", screens.get(0).getSdkId());
        assertEquals(2, DatabaseQueries.getActiveResponsePoints(campaign).size());

        List<LiveVariable> variables = DatabaseQueries.getLiveVariables(campaign);
        // Three rows: color once and sizes once per item. The loop requires exactly two sizes rows
        // and "red" for every other row.
        assertEquals(3, variables.size());
        int sizes = 0;
        for (LiveVariable variable : variables) {
            if (variable.getName().equals("sizes")) {
                sizes++;
            } else {
                assertEquals("red", variable.getValue());
            }
        }
        assertEquals(2, sizes);
    }

    @Test
    public void saveUpdatesTheRowOfTheSameKeyAndReplacesAGroupsChildren() throws Exception {
        ServerCampaign server = LoganSquare.parse(REPLY, AvailableCampaigns.class).getCampaigns().get(0);
        store(server);

        // Built again from the same server object, the campaign keeps id 12, so this save updates
        // the stored row instead of adding one.
        Campaign renamed = Campaign.fromServerCampaign(server);
        renamed.setName("Renamed");
        renamed.save();
        List<Campaign> all = DatabaseQueries.getAllCampaigns();
        assertEquals(1, all.size());
        assertEquals("Renamed", all.get(0).getName());

        ServerVariationGroup serverGroup = server.getVariationGroups().get(0);
        // Saving the group with its variations and screenshots emptied must remove the stored
        // children, while the group itself stays a single row for campaign 12.
        serverGroup.getVariations().clear();
        serverGroup.getScreenshots().clear();
        VariationGroup.fromServerVariationGroup(12, serverGroup).save();
        VariationGroup group = DatabaseQueries.getVariationGroup(34);
        assertTrue(DatabaseQueries.getVariations(group).isEmpty());
        assertTrue(group.getScreenshots().isEmpty());
        assertEquals(1, DatabaseQueries.getVariationGroupsForCampaign(12).size());
    }

    @Test
    public void deletesAndClearsReachOnlyTheirTables() throws Exception {
        store(LoganSquare.parse(REPLY, AvailableCampaigns.class).getCampaigns().get(0));
        // Data rows for campaign 12 and point 77, held in tables of their own.
        CampaignData data = new CampaignData();
        data.setId(12);
        data.setStartTime(new Date(1000));
        data.save();
        ResponsePointData pointData = new ResponsePointData();
        pointData.setId(77);
        pointData.setCampaignId(12);
        pointData.save();

        // clearAllTables empties the campaign and group tables but not the data tables, whose
        // start time and point row survive. deleteCampaignData(12) then removes both the
        // campaign's data and its point data.
        DatabaseQueries.clearAllTables();
        assertTrue(DatabaseQueries.getAllCampaigns().isEmpty());
        assertTrue(DatabaseQueries.getActiveVariationGroups().isEmpty());
        assertEquals(new Date(1000), DatabaseQueries.getAllCampaignData().get(0).getStartTime());
        assertEquals(1, DatabaseQueries.getAllResponsePointData().size());

        DatabaseQueries.deleteCampaignData(12);
        assertTrue(DatabaseQueries.getAllCampaignData().isEmpty());
        assertTrue(DatabaseQueries.getAllResponsePointData().isEmpty());
    }

    @Test
    public void resourceBundleIsFoundOnlyByItsExactDate() {
        ResourceBundle bundle = new ResourceBundle();
        bundle.setLastModified(new Date(1462363200000L));
        bundle.setCampaignId(12);
        bundle.setVariationGroupId(34);
        bundle.setDownloaded(true);
        bundle.save();

        // The lookup needs date, campaign and group all equal: one millisecond later, or group 35,
        // finds nothing.
        ResourceBundle found = DatabaseQueries.findResourceBundle(new Date(1462363200000L), 12, 34);
        assertNotNull(found);
        assertTrue(found.isDownloaded());
        assertNull(DatabaseQueries.findResourceBundle(new Date(1462363200001L), 12, 34));
        assertNull(DatabaseQueries.findResourceBundle(new Date(1462363200000L), 12, 35));
    }

    @Test
    public void quotedTextIsMatchedAndSavesJoinTheCallersTransaction() {
        VariationGroup group = new VariationGroup();
        group.setId(5);
        // The apostrophe would break a query that pasted the text in unquoted; the lookup must
        // still find group 5.
        group.setSdkId("it's");
        group.setStatus("Active");
        group.save();
        assertEquals(5, DatabaseQueries.getVariationGroupsBySdkId("it's").get(0).getId());

        // The transaction is never marked successful, so endTransaction rolls it back. The
        // campaign saved inside it must vanish too, which shows that save joined the caller's
        // transaction instead of committing on its own.
        SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
        db.beginTransaction();
        try {
            Campaign campaign = new Campaign();
            campaign.setId(7);
            campaign.save();
        } finally {
            db.endTransaction();
        }
        assertTrue(DatabaseQueries.getAllCampaigns().isEmpty());
    }

    @Test
    public void groupSnapshotKeepsItsListedNames() throws Exception {
        store(LoganSquare.parse(REPLY, AvailableCampaigns.class).getCampaigns().get(0));
        VariationGroup group = DatabaseQueries.getVariationGroup(34);
        // The snapshot is taken after a local change, so its conflicts come from the group in
        // hand. Its identifier list and its screen names (the reply's ControllerClassNames,
        // joined) must also carry over.
        group.setConflicts("35");
        VariationGroup copy = group.snapshot();
        assertEquals("home_a,home_b", copy.getVariationGroupSDKIdentifiers());
        assertEquals("Main", copy.getScreenNames());
        assertEquals("35", copy.getConflicts());
    }

    @Test
    public void campaignSurvivesSerializationAsTheEditorPassesIt() throws Exception {
        store(LoganSquare.parse(REPLY, AvailableCampaigns.class).getCampaigns().get(0));
        Campaign campaign = DatabaseQueries.getAllCampaigns().get(0);
        // The groups are loaded before writing, so the object being serialized already holds them.
        assertFalse(campaign.getVariationGroups().isEmpty());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(campaign);
        // The round trip through ObjectOutputStream and ObjectInputStream must keep the name and
        // the first group's id.
        Campaign copy = (Campaign) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Home test", copy.getName());
        assertEquals(34, copy.getVariationGroups().get(0).getId());
    }
}
