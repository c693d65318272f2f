/*
 * Declares the ObjectBox model for ten entity types and returns a store builder that knows them.
 * builder() calls getModel(), then registers the generated entity info for each type. getModel()
 * gives each entity its numeric id and uid, gives each property a type code, flags and its own id
 * and uid, records the highest entity, index and relation ids issued so far, and serializes it all
 * to bytes. These ids and uids tie the model to an existing database file, so edits must keep them
 * and must never reuse a retired id.
 */
package com.syrozo.hrv.database.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * The returned builder is not yet a store: the caller still configures it and calls build().
     * Each of the ten entities declared in getModel() has a matching entity() call here, so a new
     * entity needs an entry in both places.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AiMessageBean_.__INSTANCE);
        builder.entity(BluetoothDeviceBean_.__INSTANCE);
        builder.entity(PetsLevelBean_.__INSTANCE);
        builder.entity(SyroZoDayLastBean_.__INSTANCE);
        builder.entity(SyroZoHealthSleepDataBean_.__INSTANCE);
        builder.entity(SyroZoHistoryDataBean_.__INSTANCE);
        builder.entity(SyroZoRecoveryBean_.__INSTANCE);
        builder.entity(SyroZoSleepBean_.__INSTANCE);
        builder.entity(SyroZoSleepDisplay_.__INSTANCE);
        builder.entity(SyroZoSleepNeedBean_.__INSTANCE);
        return builder;
    }

    /**
     * Entities are added in name order, each with an explicit id, so a position in this list is
     * not an id: SyroZoDayLastBean is fourth here but holds entity id 1. Index ids 1 and 2 appear
     * on no property, so they stay retired.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each last-id counter must name the highest id ever issued of its kind, with that id's
        // uid. Entity 10 is AiMessageBean and index 11 is the SyroZoSleepBean uniqueKey index. A
        // new entity would take id 11 and a new index would take id 12.
        modelBuilder.lastEntityId(10, 8366741198898729470L);
        modelBuilder.lastIndexId(11, 6318333537192618708L);
        // No entity below declares a relation, yet the counter stays at 2 with its uid, so
        // relation ids 1 and 2 count as used and a new relation would take id 3.
        modelBuilder.lastRelationId(2, 6090820329922828718L);
        buildEntityAiMessageBean(modelBuilder);
        buildEntityBluetoothDeviceBean(modelBuilder);
        buildEntityPetsLevelBean(modelBuilder);
        buildEntitySyroZoDayLastBean(modelBuilder);
        buildEntitySyroZoHealthSleepDataBean(modelBuilder);
        buildEntitySyroZoHistoryDataBean(modelBuilder);
        buildEntitySyroZoRecoveryBean(modelBuilder);
        buildEntitySyroZoSleepBean(modelBuilder);
        buildEntitySyroZoSleepDisplay(modelBuilder);
        buildEntitySyroZoSleepNeedBean(modelBuilder);
        // Each buildEntity method ends with entityDone(), so every entity is closed before build()
        // serializes the model.
        return modelBuilder.build();
    }

    /**
     * Property type codes follow ObjectBox PropertyType: 1 Bool, 5 Int, 6 Long, 7 Float, 8 Double,
     * 9 String. lastPropertyId 14 is chatStatus, and property id 8 is used by nothing. It stays
     * retired, so a new property here takes id 15, not the free 8.
     */
    private static void buildEntityAiMessageBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AiMessageBean");
        entityBuilder.id(10, 8366741198898729470L).lastPropertyId(14, 186100826322999429L);
        // Entity flag 1 asks ObjectBox to build objects through the no-argument constructor;
        // entities that skip this call leave the flag unset.
        entityBuilder.flags(1);
        // Property flag 1 marks the object id; on put, an id of 0 makes the store assign the next
        // one.
        entityBuilder.property("id", 6).id(1, 2173168235128376571L).flags(1);
        entityBuilder.property("content", 9).id(2, 7193139637569596073L);
        entityBuilder.property("title", 9).id(3, 4684378667519671816L);
        entityBuilder.property("userId", 9).id(4, 5713378132677394959L);
        entityBuilder.property("msgId", 9).id(5, 5346118906440999659L);
        // Flags 2080 are UNIQUE (32) plus INDEX_HASH (2048): the string is indexed by its hash,
        // and the store rejects a second object with the same uniqueKey. Index id 10 is counted
        // apart from property id 6.
        entityBuilder.property("uniqueKey", 9).id(6, 2345334205033420184L).flags(2080).indexId(10, 9092930709389339287L);
        entityBuilder.property("self", 1).id(7, 6141817523834706293L);
        // Declaration order need not follow ids: createTime holds id 13 although it sits between
        // ids 7 and 9.
        entityBuilder.property("createTime", 6).id(13, 8925166928359215781L);
        entityBuilder.property("type", 9).id(9, 2269117668110372782L);
        entityBuilder.property("chatType", 5).id(10, 5201502781287141960L);
        // Flag 2 (NON_PRIMITIVE_TYPE) maps the property to a boxed wrapper, so chatStatus may be
        // null.
        entityBuilder.property("chatStatus", 5).id(14, 186100826322999429L).flags(2);
        entityBuilder.property("showList", 1).id(11, 5243096658529519977L);
        entityBuilder.property("_thoughtChainList", 9).id(12, 4885416022375862634L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBluetoothDeviceBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BluetoothDeviceBean");
        // Property ids 1 to 10 are all in use, so the next property takes 11.
        entityBuilder.id(7, 8544488150397414303L).lastPropertyId(10, 7519327846263087943L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2863798534035908621L).flags(1);
        // The unique hashed index sits on mac instead of a uniqueKey field, so at most one object
        // exists per mac value.
        entityBuilder.property("mac", 9).id(2, 6633997414051275687L).flags(2080).indexId(7, 455597527836208238L);
        entityBuilder.property("name", 9).id(3, 2716311041953820190L);
        entityBuilder.property("rssi", 9).id(4, 4150721266037853300L);
        entityBuilder.property("type", 5).id(5, 5023407688675469920L);
        entityBuilder.property("isHidDevice", 1).id(6, 4849323890385678301L);
        entityBuilder.property("isSync", 1).id(7, 7018662155958908530L);
        entityBuilder.property("time", 6).id(10, 7519327846263087943L);
        entityBuilder.property("isInitSleep", 1).id(8, 5794795468998677992L);
        entityBuilder.property("rssiNum", 5).id(9, 8377501383927098884L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPetsLevelBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PetsLevelBean");
        // Property id 2 is absent and the last id, 15, belongs to uid. Id 2 stays retired, so the
        // next property takes 16.
        entityBuilder.id(8, 6405899169569283796L).lastPropertyId(15, 6354371296500935959L);
        entityBuilder.property("id", 6).id(1, 8631728848741796659L).flags(1);
        entityBuilder.property("uid", 9).id(15, 6354371296500935959L);
        entityBuilder.property("petsLevelName", 9).id(3, 213702427471695330L);
        entityBuilder.property("petsMediumUrl", 9).id(4, 763326876759321684L);
        entityBuilder.property("petsId", 6).id(5, 7550964872014416514L);
        entityBuilder.property("uniqueKey", 9).id(6, 4546162856929023909L).flags(2080).indexId(8, 6778385604797296301L);
        entityBuilder.property("text", 9).id(7, 5016970094224955459L);
        // locked and isVip are Int (type 5), not Bool, which is why PetsLevelBeanCursor writes
        // them as numbers.
        entityBuilder.property("locked", 5).id(8, 8400853748015658501L);
        entityBuilder.property("type", 9).id(9, 452643535384669932L);
        entityBuilder.property("isVip", 5).id(10, 5733506916511644462L);
        entityBuilder.property("petsLevelImage", 9).id(11, 4779423184112839097L);
        entityBuilder.property("status", 5).id(12, 4134341955952932902L);
        entityBuilder.property("localeZipPath", 9).id(13, 5157682724682883781L);
        entityBuilder.property("localeFileDirPath", 9).id(14, 4650672139513588629L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoDayLastBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoDayLastBean");
        // With entity id 1 and no unique property, this is the only entity with no index at all,
        // so the store does not stop two objects with the same mac and date. Property id 9 is
        // absent, so ringId took 10.
        entityBuilder.id(1, 1552317590124518630L).lastPropertyId(10, 3059059284591580412L);
        entityBuilder.property("id", 6).id(1, 1776839168953863777L).flags(1);
        entityBuilder.property("ringId", 6).id(10, 3059059284591580412L);
        entityBuilder.property("mac", 9).id(2, 2425049386981059145L);
        entityBuilder.property("date", 9).id(3, 2163158543583881558L);
        entityBuilder.property("stepCount", 5).id(4, 5359631765332049011L);
        entityBuilder.property("lowHeartRate", 5).id(5, 4860847872911036361L);
        entityBuilder.property("highHeartRate", 5).id(6, 3541800932078548658L);
        entityBuilder.property("lowBloodOxygen", 5).id(7, 891011592694400868L);
        entityBuilder.property("highBloodOxygen", 5).id(8, 3241888954672222924L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoHealthSleepDataBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoHealthSleepDataBean");
        // Property ids 1 to 20 are all in use, so the next property takes 21; the uniqueKey index
        // holds id 3.
        entityBuilder.id(4, 8377836208401669562L).lastPropertyId(20, 1253792473667761345L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 48453458911648236L).flags(1);
        entityBuilder.property("userId", 9).id(20, 1253792473667761345L);
        entityBuilder.property("mac", 9).id(17, 8968598208288521011L);
        entityBuilder.property("uniqueKey", 9).id(18, 1029160082000528400L).flags(2080).indexId(3, 3683700760580957980L);
        entityBuilder.property("startTimestamp", 6).id(2, 477368764593964990L);
        entityBuilder.property("currentDayDate", 9).id(3, 7496431575013712015L);
        entityBuilder.property("beginDate", 9).id(4, 5378285380813152310L);
        entityBuilder.property("endDate", 9).id(5, 4864340627299893278L);
        entityBuilder.property("inBedBeginDate", 9).id(6, 8658782486693429347L);
        entityBuilder.property("inBedEndDate", 9).id(7, 5991203973570219896L);
        entityBuilder.property("totalSleepTime", 6).id(8, 1816705774906059665L);
        entityBuilder.property("sleepEventType", 5).id(9, 2447387726633636962L);
        entityBuilder.property("SDSleepTime", 6).id(10, 79099572179333575L);
        entityBuilder.property("HXSleepTime", 6).id(11, 1384794798186470831L);
        entityBuilder.property("KSSleepTime", 6).id(12, 3628645260326394330L);
        entityBuilder.property("QXSleepTime", 6).id(13, 2897194973864887848L);
        entityBuilder.property("BFSleepTime", 6).id(14, 5436101034766462308L);
        entityBuilder.property("WCSleepTime", 6).id(15, 3622925425101862420L);
        entityBuilder.property("SZLSleepTime", 6).id(16, 769070322429573524L);
        entityBuilder.property("restoreSleep", 8).id(19, 4343819957620594612L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoHistoryDataBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoHistoryDataBean");
        // lastPropertyId 27 is calorie. Id 17 appears on no property and stays retired, so the
        // next property takes 28.
        entityBuilder.id(2, 1665971912520730711L).lastPropertyId(27, 3783185043999445342L);
        // Flags 129 add ID_SELF_ASSIGNABLE (128) to ID (1), so a put may carry a caller-chosen
        // nonzero id instead of one from the store.
        entityBuilder.property("id", 6).id(1, 2470671904188103805L).flags(129);
        entityBuilder.property("uniqueKey", 9).id(19, 1239253385573607889L).flags(2080).indexId(5, 5718909628196996850L);
        entityBuilder.property("ringId", 6).id(18, 3309794120618477903L);
        entityBuilder.property("userId", 9).id(22, 4885725732429944157L);
        entityBuilder.property("mac", 9).id(2, 8165656823573041439L);
        entityBuilder.property("totalNumber", 6).id(3, 4948338336671975419L);
        entityBuilder.property("indexNumber", 6).id(4, 8244470913400740816L);
        entityBuilder.property("time", 6).id(5, 7338891387159607749L);
        entityBuilder.property("stepCount", 5).id(6, 4556791166768075061L);
        entityBuilder.property("heartRate", 5).id(7, 2367959801785377597L);
        entityBuilder.property("bloodOxygen", 5).id(8, 4712241641845845369L);
        entityBuilder.property("heartRateVariability", 5).id(9, 3320419464241376773L);
        entityBuilder.property("stressIndex", 5).id(10, 2622457468497979716L);
        entityBuilder.property("temperature", 5).id(11, 2403705687620051280L);
        // Float type 7 with flag 2 maps temperatureValue to a nullable Float, while temperature is
        // a plain Int.
        entityBuilder.property("temperatureValue", 7).id(25, 2190305941945718918L).flags(2);
        entityBuilder.property("exerciseIntensity", 5).id(12, 5843200986954491351L);
        entityBuilder.property("sleepType", 5).id(13, 620848790905917466L);
        entityBuilder.property("reserve", 5).id(14, 8958633926083940436L);
        entityBuilder.property("rrCount", 5).id(15, 8003369687971375685L);
        entityBuilder.property("rrBytes", 9).id(16, 8504864916641801324L);
        entityBuilder.property("bloodPressure", 5).id(20, 7385025639155506490L);
        entityBuilder.property("pressure", 5).id(21, 5722716503493021767L);
        // Ids 23 to 27 all carry flag 2, so stressType, stress, walkingAsymmetry and calorie map
        // to nullable wrappers rather than primitives.
        entityBuilder.property("stressType", 5).id(24, 5415277978330090000L).flags(2);
        entityBuilder.property("stress", 8).id(23, 1870080710690451071L).flags(2);
        entityBuilder.property("walkingAsymmetry", 8).id(26, 5396881780191068879L).flags(2);
        entityBuilder.property("calorie", 8).id(27, 3783185043999445342L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoRecoveryBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoRecoveryBean");
        // lastPropertyId is 16 with a uid that no property below carries. Ids 15 and 16 are both
        // absent, so the next property takes 17, not 15.
        entityBuilder.id(6, 3445625130963598166L).lastPropertyId(16, 909527549018690247L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 272719741151250982L).flags(1);
        entityBuilder.property("mac", 9).id(2, 8545471136598420755L);
        entityBuilder.property("dateStr", 9).id(12, 5763069728369403883L);
        entityBuilder.property("deviceType", 5).id(3, 8767764970647210595L);
        entityBuilder.property("uniqueKey", 9).id(4, 7509126011415661921L).flags(2080).indexId(6, 7298372925705754982L);
        entityBuilder.property("recovery", 8).id(5, 2771935963419673138L);
        entityBuilder.property("hrvRMSSD", 8).id(6, 3909759597284872325L);
        entityBuilder.property("hrvMean", 8).id(7, 7757032511276860197L);
        entityBuilder.property("hrvStdDev", 8).id(8, 2174439477245148166L);
        entityBuilder.property("sleepRate", 8).id(9, 1674900796471027907L);
        entityBuilder.property("sleepRateMean", 8).id(10, 1704273221428987879L);
        entityBuilder.property("sleepRateStdDev", 8).id(11, 6273976747708088797L);
        entityBuilder.property("bloodOxygen", 8).id(13, 7393478407529331382L);
        entityBuilder.property("sleepPerformance", 8).id(14, 6158955338019654697L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoSleepBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoSleepBean");
        // Ids 2 to 7 and 12 to 14 are absent and stay retired; lastPropertyId 31 is sleepNeed, so
        // the next property takes 32.
        entityBuilder.id(3, 9187439701345196804L).lastPropertyId(31, 5776658740167317218L);
        entityBuilder.property("id", 6).id(1, 8849839746084728100L).flags(1);
        entityBuilder.property("uniqueKey", 9).id(17, 1448037530609781903L).flags(2080).indexId(11, 6318333537192618708L);
        entityBuilder.property("userId", 9).id(18, 7581574548655539832L);
        entityBuilder.property("date", 9).id(19, 5601577025930188734L);
        entityBuilder.property("mac", 9).id(15, 6662728866222125974L);
        entityBuilder.property("time", 6).id(16, 3931373812774125853L);
        entityBuilder.property("highTime", 6).id(8, 3870092397181567441L);
        entityBuilder.property("lowTime", 6).id(9, 1706748575725830337L);
        entityBuilder.property("ydTime", 6).id(10, 102974334429221015L);
        entityBuilder.property("qxTime", 6).id(11, 7948438628219903844L);
        // Every property here from restoreTime on, except the two timestamps, carries flag 2, so
        // those values map to nullable wrappers.
        entityBuilder.property("restoreTime", 6).id(29, 2789250325844015273L).flags(2);
        entityBuilder.property("startTimestamp", 6).id(24, 9131988444195376560L);
        entityBuilder.property("endTimestamp", 6).id(25, 5865256349500989957L);
        entityBuilder.property("sleepDuration", 6).id(26, 6477797436201887459L).flags(2);
        entityBuilder.property("score", 5).id(20, 6513411162720685761L).flags(2);
        entityBuilder.property("restorePercentage", 5).id(21, 4430565883118983489L).flags(2);
        entityBuilder.property("remPercentage", 5).id(27, 8593829577767027523L).flags(2);
        entityBuilder.property("deepPercentage", 5).id(28, 869455671324018009L).flags(2);
        entityBuilder.property("regularity", 5).id(22, 239261128359615554L).flags(2);
        entityBuilder.property("sleepProgress", 5).id(23, 5714756758624677148L).flags(2);
        // sleepBank and sleepNeed are Long (6) here but Double (8) in SyroZoSleepNeedBean, so
        // values moved between the two entities change type.
        entityBuilder.property("sleepBank", 6).id(30, 8927513460803113002L).flags(2);
        entityBuilder.property("sleepNeed", 6).id(31, 5776658740167317218L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoSleepDisplay(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoSleepDisplay");
        // Property ids 1 to 18 are all in use, so the next property takes 19; the uniqueKey index
        // holds id 9.
        entityBuilder.id(9, 8967437231403269259L).lastPropertyId(18, 3165773186229678416L);
        // As in SyroZoHistoryDataBean, flags 129 let the caller choose the object id.
        entityBuilder.property("id", 6).id(1, 8944820048970481710L).flags(129);
        entityBuilder.property("userId", 9).id(16, 4712167245114955946L);
        entityBuilder.property("uniqueKey", 9).id(2, 1629751264384172534L).flags(2080).indexId(9, 5735935655591346564L);
        entityBuilder.property("currentDayDate", 9).id(3, 1203815575271776458L);
        entityBuilder.property("totalSleepDuration", 5).id(4, 7212277734852887932L);
        entityBuilder.property("deepDuration", 5).id(5, 8053826689419384806L);
        entityBuilder.property("shallowDuration", 5).id(6, 4491938860103584315L);
        entityBuilder.property("awakeDuration", 5).id(7, 1053124977518005402L);
        entityBuilder.property("rapidDuration", 5).id(8, 3572143686793153604L);
        entityBuilder.property("sleepTime", 5).id(9, 7816724914696025813L);
        entityBuilder.property("wakeTime", 5).id(10, 8856272923716677426L);
        entityBuilder.property("rawId", 5).id(11, 9135718196844106942L);
        entityBuilder.property("address", 9).id(12, 3074974202592114187L);
        entityBuilder.property("_list", 9).id(13, 6125493991124541889L);
        entityBuilder.property("wakingCount", 5).id(14, 8580445875667482918L);
        entityBuilder.property("totalDays", 5).id(15, 5270847283550785837L);
        entityBuilder.property("_nap", 9).id(17, 6565112733390855340L);
        entityBuilder.property("_restList", 9).id(18, 3165773186229678416L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySyroZoSleepNeedBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SyroZoSleepNeedBean");
        // Property ids 1 to 13 are all in use, so the next property takes 14; the uniqueKey index
        // holds id 4.
        entityBuilder.id(5, 5688080326343905809L).lastPropertyId(13, 5923684271467909695L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7836656077312834128L).flags(1);
        entityBuilder.property("userId", 9).id(13, 5923684271467909695L);
        entityBuilder.property("mac", 9).id(2, 216793004812039964L);
        entityBuilder.property("startTimestamp", 6).id(3, 5132767821416004651L);
        entityBuilder.property("currentDayDate", 9).id(4, 2131042630000932805L);
        entityBuilder.property("uniqueKey", 9).id(5, 6406736605448162909L).flags(2080).indexId(4, 1723659911027047121L);
        // All seven values from sleepNeed down are Double without flag 2, so they map to
        // primitives and are never null.
        entityBuilder.property("sleepNeed", 8).id(6, 5180696671325008338L);
        entityBuilder.property("sleepNeedBase", 8).id(7, 4562319002459316794L);
        entityBuilder.property("bodyBurdens", 8).id(8, 4327637518591653709L);
        entityBuilder.property("durationOfBodyBurdens", 8).id(9, 1778137864594629068L);
        entityBuilder.property("energySecond", 8).id(12, 808348820635884031L);
        entityBuilder.property("sleepBank", 8).id(10, 6769065398052211849L);
        entityBuilder.property("lastSleepBank", 8).id(11, 8729042544575121060L);
        entityBuilder.entityDone();
    }
}
