/*
 * Static helpers that build DBFlow Select and Delete statements against the model tables and run
 * them straight away within the call. Reads filter on column names written as string literals or
 * taken from the $Table constants, so a renamed column must be changed in both places. They end in
 * queryList for many rows or querySingle for one. Deletes run one statement per table with no
 * enclosing transaction, and the multi-table clears issue their deletes in a fixed order. No
 * method keeps state between calls.
 */
package com.prilanix.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.CampaignData;
import com.prilanix.sdk.db.models.CampaignData$Table;
import com.prilanix.sdk.db.models.LiveVariable;
import com.prilanix.sdk.db.models.ResourceBundle;
import com.prilanix.sdk.db.models.ResourceBundle$Table;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.ResponsePointData;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.WidgetAttribute;
import com.prilanix.sdk.db.models.WidgetView;

import java.util.Date;
import java.util.List;

/**
 * Static helpers over DBFlow queries on the "PrilaNix" database. Queries that return a list give
 * an empty list when no row matches, and single-row lookups give null.
 */
public class DatabaseQueries {

    /**
     * Opens a writable handle on the database registered as "PrilaNix". The name must match the
     * database name the models are registered under.
     */
    public static SQLiteDatabase getWritableDatabase() {
        // The database is looked up again on every call, since this class caches no handle.
        return FlowManager.getDatabase("PrilaNix")
                          .getWritableDatabase();
    }

    /**
     * All three conditions are joined with AND, so a bundle matches only when its lastModified,
     * campaignId and variationGroupId all equal the arguments. If several rows match, querySingle
     * gives the first one; if none match, it gives null.
     */
    public static ResourceBundle findResourceBundle(Date lastModified, long campaignId, long variationGroupId) {
        return new Select().from(ResourceBundle.class)
                           .where(Condition.CombinedCondition.begin(Condition.column(ResourceBundle$Table.LASTMODIFIED)
                                                                             .is(lastModified))
                                                            .and(Condition.column(ResourceBundle$Table.CAMPAIGNID)
                                                                          .is(campaignId))
                                                            .and(Condition.column(ResourceBundle$Table.VARIATIONGROUPID)
                                                                          .is(variationGroupId)))
                           .querySingle();
    }

    /**
     * Removes only the Campaign row with this id. Rows in other tables that carry the same
     * campaignId, such as variation groups or response points, are not deleted here and need the
     * matching helpers.
     */
    public static void deleteCampaign(long campaignId) {
        new Delete().from(Campaign.class)
                    .where(Condition.column("id")
                                    .is(campaignId))
                    .query();
    }

    /**
     * Rows come back in ascending id order.
     */
    public static List<VariationGroup> getVariationGroupsForCampaign(long campaignId) {
        return new Select().from(VariationGroup.class)
                           .where(Condition.column("campaignId")
                                           .is(campaignId))
                           .orderBy("id")
                           .queryList();
    }

    /**
     * Deletes the one group with this primary key; Variation rows that point at it are left in
     * place.
     */
    public static void deleteVariationGroup(long variationGroupId) {
        new Delete().from(VariationGroup.class)
                    .where(Condition.column("id")
                                    .is(variationGroupId))
                    .query();
    }

    /**
     * Like getVariationGroupsForCampaign, results are scoped to one campaign and sorted by id
     * ascending.
     */
    public static List<ResponsePoint> getResponsePointsForCampaign(long campaignId) {
        return new Select().from(ResponsePoint.class)
                           .where(Condition.column("campaignId")
                                           .is(campaignId))
                           .orderBy("id")
                           .queryList();
    }

    /**
     * Deletes by primary key, so at most one row is removed; an unknown id deletes nothing.
     */
    public static void deleteResponsePoint(long responsePointId) {
        new Delete().from(ResponsePoint.class)
                    .where(Condition.column("id")
                                    .is(responsePointId))
                    .query();
    }

    /**
     * Returns every campaign whatever its status, sorted by name; getActiveCampaigns is the
     * status-filtered form.
     */
    public static List<Campaign> getAllCampaigns() {
        return new Select().from(Campaign.class)
                           .orderBy("name")
                           .queryList();
    }

    /**
     * The id is read from campaign before the query runs, so a null campaign throws
     * NullPointerException. No ordering is applied.
     */
    public static List<LiveVariable> getLiveVariables(Campaign campaign) {
        return new Select().from(LiveVariable.class)
                           .where(Condition.column("campaignId")
                                           .is(campaign.getId()))
                           .queryList();
    }

    /**
     * A row must have status equal to the exact text "Active" and also belong to this campaign; a
     * row that is active in another campaign is excluded.
     */
    public static List<ResponsePoint> getActiveResponsePoints(Campaign campaign) {
        return new Select().from(ResponsePoint.class)
                           .where(Condition.CombinedCondition.begin(Condition.column("status")
                                                                             .is("Active"))
                                                            .and(Condition.column("campaignId")
                                                                          .is(campaign.getId())))
                           .queryList();
    }

    /**
     * Spans all campaigns; use getVariationGroupsForCampaign when only one campaign's groups are
     * wanted.
     */
    public static List<VariationGroup> getActiveVariationGroups() {
        return new Select().from(VariationGroup.class)
                           .where(Condition.column("status")
                                           .is("Active"))
                           .queryList();
    }

    /**
     * Only the exact status text "Active" is matched, and results are unordered.
     */
    public static List<Campaign> getActiveCampaigns() {
        return new Select().from(Campaign.class)
                           .where(Condition.column("status")
                                           .is("Active"))
                           .queryList();
    }

    /**
     * variationGroup must be non-null because its id is read to build the condition.
     */
    public static List<Variation> getVariations(VariationGroup variationGroup) {
        return new Select().from(Variation.class)
                           .where(Condition.column("variationGroupId")
                                           .is(variationGroup.getId()))
                           .queryList();
    }

    /**
     * One id clears data in two tables. With id 7, this removes the CampaignData row 7 and then
     * every ResponsePointData row whose campaignId is 7. The two deletes are separate statements.
     */
    public static void deleteCampaignData(long id) {
        new Delete().from(CampaignData.class)
                    .where(Condition.column(CampaignData$Table.ID)
                                    .is(id))
                    .query();
        new Delete().from(ResponsePointData.class)
                    .where(Condition.column("campaignId")
                                    .is(id))
                    .query();
    }

    /**
     * Loads every stored response-point data row with no filter or ordering, for example when all
     * collected data is to be read at once.
     */
    public static List<ResponsePointData> getAllResponsePointData() {
        return new Select().from(ResponsePointData.class)
                           .queryList();
    }

    /**
     * Loads every stored CampaignData row, unfiltered and unordered.
     */
    public static List<CampaignData> getAllCampaignData() {
        return new Select().from(CampaignData.class)
                           .queryList();
    }

    /**
     * Filters by exact equality on sdkId, and the results are unordered.
     */
    public static List<VariationGroup> getVariationGroupsBySdkId(String sdkId) {
        return new Select().from(VariationGroup.class)
                           .where(Condition.column("sdkId")
                                           .is(sdkId))
                           .queryList();
    }

    /**
     * Matches response points of type "ScreenView" whose activityFragment equals className, within
     * one campaign. The campaign id is compared as its decimal text, so 42 becomes "42".
     */
    public static List<ResponsePoint> getScreenViewResponsePoints(String className, long campaignId) {
        return new Select().from(ResponsePoint.class)
                           .where(Condition.CombinedCondition.begin(Condition.column("activityFragment")
                                                                             .is(className))
                                                            .and(Condition.column("type")
                                                                          .is("ScreenView"))
                                                            .and(Condition.column("campaignId")
                                                                          .is(String.valueOf(campaignId))))
                           .queryList();
    }

    /**
     * Empties ResponsePointData first and then CampaignData, leaving the campaign definition
     * tables untouched.
     */
    public static void clearCampaignData() {
        new Delete().from(ResponsePointData.class)
                    .query();
        new Delete().from(CampaignData.class)
                    .query();
    }

    /**
     * Empties seven definition tables in turn, ending with Campaign; CampaignData,
     * ResponsePointData and ResourceBundle are not touched. Each delete is its own statement, so a
     * failure midway leaves the tables already processed empty.
     */
    public static void clearAllTables() {
        new Delete().from(LiveVariable.class)
                    .query();
        new Delete().from(ResponsePoint.class)
                    .query();
        new Delete().from(WidgetAttribute.class)
                    .query();
        new Delete().from(WidgetView.class)
                    .query();
        new Delete().from(Variation.class)
                    .query();
        new Delete().from(VariationGroup.class)
                    .query();
        new Delete().from(Campaign.class)
                    .query();
    }

    /**
     * Primary-key lookup that returns null when no group has this id.
     */
    public static VariationGroup getVariationGroup(long variationGroupId) {
        return new Select().from(VariationGroup.class)
                           .where(Condition.column("id")
                                           .is(variationGroupId))
                           .querySingle();
    }

    /**
     * Same pattern as getScreenViewResponsePoints, but it matches objectId against buttonId and
     * type "ButtonPress", with the campaign id compared as decimal text.
     */
    public static List<ResponsePoint> getButtonPressResponsePoints(String buttonId, long campaignId) {
        return new Select().from(ResponsePoint.class)
                           .where(Condition.CombinedCondition.begin(Condition.column("objectId")
                                                                             .is(buttonId))
                                                            .and(Condition.column("type")
                                                                          .is("ButtonPress"))
                                                            .and(Condition.column("campaignId")
                                                                          .is(String.valueOf(campaignId))))
                           .queryList();
    }
}
