-- The campaign tools' rows: e-marketing spots and the initiatives scheduled on them, what each
-- initiative shows and to whom, collateral (ad copy), a coupon, the statistics that the statistics
-- pages add up, and the product advisor's search spaces. Ids agree with 00_start.sql (stores 10001,
-- 10002, store group 10000, language -1) and 10_shared.sql (campaigns 600x, initiatives 610x, member
-- groups 700x, catalog entries 300xx, categories 200xx, calculation codes 5xxx).

-- E-marketing spots of a store or of its store group. SUPPORTEDTYPES holds one letter a kind of
-- content that the spot shows: P catalog entries, A ad copy, C categories, S sales promotions.
CREATE TABLE EMSPOT (
  EMSPOT_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  NAME VARCHAR(64) NOT NULL,
  DESCRIPTION VARCHAR(254),
  SUPPORTEDTYPES VARCHAR(8)
);
INSERT INTO EMSPOT VALUES (7201, 10001, 'HomePageBanner', 'Banner at the top of the home page', 'PAC');
INSERT INTO EMSPOT VALUES (7202, 10001, 'ShoppingCartSuggestions', 'Suggestions beside the shopping cart', 'PC');
INSERT INTO EMSPOT VALUES (7203, 10001, 'CheckoutReminder', 'Reminder on the checkout page', 'AS');
INSERT INTO EMSPOT VALUES (7204, 10002, 'BuyerHomePage', 'Offers on the buyer home page', 'PAS');
INSERT INTO EMSPOT VALUES (7205, 10000, 'SiteFooter', 'Footer shared by the site''s stores', 'A');

-- An initiative's schedule on an e-marketing spot: from STARTDATE until ENDDATE (NULL: never ends);
-- a spot shows its initiatives by PRIORITY, 10 first (NULL: none given). ACTIONFLAG is what the next
-- save does with it: noAction keeps it, deleteAction removes it (the dialogs list it no more).
CREATE TABLE INTVSCHED (
  INTVSCHED_ID BIGINT NOT NULL PRIMARY KEY,
  EMSPOT_ID BIGINT NOT NULL,
  INITIATIVE_ID BIGINT NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  STARTDATE TIMESTAMP NOT NULL,
  ENDDATE TIMESTAMP,
  PRIORITY INTEGER,
  ACTIONFLAG VARCHAR(16) DEFAULT 'noAction' NOT NULL
);
INSERT INTO INTVSCHED VALUES (7401, 7201, 6101, 10001, TIMESTAMP '2026-03-01 08:00:00', NULL, 5, 'noAction');
INSERT INTO INTVSCHED VALUES (7402, 7202, 6101, 10001, TIMESTAMP '2026-04-01 00:00:00', TIMESTAMP '2026-09-30 23:59:00', 3, 'noAction');
INSERT INTO INTVSCHED VALUES (7403, 7201, 6102, 10001, TIMESTAMP '2026-05-01 00:00:00', TIMESTAMP '2027-05-31 00:00:00', 2, 'noAction');
INSERT INTO INTVSCHED VALUES (7404, 7203, 6103, 10001, TIMESTAMP '2026-11-15 00:00:00', TIMESTAMP '2026-12-31 23:59:00', NULL, 'noAction');
INSERT INTO INTVSCHED VALUES (7405, 7204, 6104, 10002, TIMESTAMP '2026-01-01 00:00:00', NULL, 1, 'noAction');
INSERT INTO INTVSCHED VALUES (7406, 7205, 6105, 10000, TIMESTAMP '2026-08-01 00:00:00', TIMESTAMP '2026-12-31 23:59:00', 4, 'noAction');
INSERT INTO INTVSCHED VALUES (7407, 7202, 6102, 10001, TIMESTAMP '2026-05-01 00:00:00', TIMESTAMP '2026-06-30 23:59:00', 1, 'deleteAction');
INSERT INTO INTVSCHED VALUES (7408, 7203, 6101, 10001, TIMESTAMP '2026-03-01 08:00:00', NULL, NULL, 'deleteAction');

-- The customer segments that an initiative targets; none: all shoppers.
CREATE TABLE INTVMBRGRP (
  INITIATIVE_ID BIGINT NOT NULL,
  MBRGRP_ID BIGINT NOT NULL,
  PRIMARY KEY (INITIATIVE_ID, MBRGRP_ID)
);
INSERT INTO INTVMBRGRP VALUES (6101, 7001);
INSERT INTO INTVMBRGRP VALUES (6101, 7002);
INSERT INTO INTVMBRGRP VALUES (6104, 7003);

-- The catalog entries that an initiative recommends, in SEQUENCE order.
CREATE TABLE INTVPRODUCT (
  INITIATIVE_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  SEQUENCE INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (INITIATIVE_ID, CATENTRY_ID)
);
INSERT INTO INTVPRODUCT VALUES (6101, 30001, 1);
INSERT INTO INTVPRODUCT VALUES (6101, 30010, 2);

-- The categories that an initiative recommends, in SEQUENCE order.
CREATE TABLE INTVCATGROUP (
  INITIATIVE_ID BIGINT NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  SEQUENCE INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (INITIATIVE_ID, CATGROUP_ID)
);
INSERT INTO INTVCATGROUP VALUES (6102, 20001, 1);
INSERT INTO INTVCATGROUP VALUES (6102, 20005, 2);
INSERT INTO INTVCATGROUP VALUES (6105, 20006, 1);

-- Collateral (ad copy) of a store: COLLATERALTYPE 1 an image, 2 a Flash movie (both at LOCATION under
-- the store's directory), 3 static text. The link is a store command (URLTYPE 'command': URLCOMMANDTYPE
-- names it, URLCOMMANDPARAMETER is what the user picked for it) or a URL of the user's ('custom').
CREATE TABLE COLLATERAL (
  COLLATERAL_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  COLLATERALTYPE INTEGER NOT NULL,
  LOCATION VARCHAR(254),
  URLTYPE VARCHAR(16),
  URLCOMMANDTYPE VARCHAR(64),
  URLCOMMANDPARAMETER VARCHAR(254),
  URL VARCHAR(1024),
  MARKETINGTEXT VARCHAR(4000)
);
INSERT INTO COLLATERAL VALUES (7301, 10001, 'Spring hose banner', 1, 'images/campaigns/spring_hose.jpg', 'command', 'ProductDisplay', 'Garden hose', 'ProductDisplay?partNumber=RG-HOSE&storeId=#storeId#&catalogId=#catalogId#', 'Water your garden for less this spring.');
INSERT INTO COLLATERAL VALUES (7302, 10001, 'Gift wrap notice', 3, NULL, 'custom', NULL, NULL, 'http://riverside.example/giftwrap', 'Free gift wrap on every order <b>this week</b>.');
INSERT INTO COLLATERAL VALUES (7303, 10001, 'Grill season movie', 2, 'flash/grill_season.swf', 'command', 'CategoryDisplay', 'Kitchen', 'CategoryDisplay?identifier=Kitchen&categoryId=20003&catalogId=#catalogId#&storeId=#storeId#&top=Y', 'Fire up the grill.');
INSERT INTO COLLATERAL VALUES (7304, 10002, 'Pallet rebate banner', 1, 'images/campaigns/pallet_rebate.jpg', 'command', 'DiscountDetailsDisplayView', NULL, 'DiscountDetailsDisplayView?code=#promoName#&storeId=#storeId#&catalogId=#catalogId#', 'Rebates on large orders.');
INSERT INTO COLLATERAL VALUES (7305, 10000, 'Clearance banner', 1, 'images/campaigns/clearance.jpg', 'custom', NULL, NULL, 'http://site.example/clearance', 'Everything must go.');

-- The collateral that an initiative shows, in SEQUENCE order.
CREATE TABLE INTVCOLLATERAL (
  INITIATIVE_ID BIGINT NOT NULL,
  COLLATERAL_ID BIGINT NOT NULL,
  SEQUENCE INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (INITIATIVE_ID, COLLATERAL_ID)
);
INSERT INTO INTVCOLLATERAL VALUES (6103, 7302, 1);
INSERT INTO INTVCOLLATERAL VALUES (6103, 7301, 2);
INSERT INTO INTVCOLLATERAL VALUES (6104, 7304, 1);

-- The customer behaviors that an initiative waits for: ACTION with TYPE Sku (VALUE1 a part number,
-- VALUE2 its name), Category (VALUE1 a name, VALUE2 the identifier) or Price (VALUE1 an amount, VALUE2
-- its currency).
CREATE TABLE INTVCONDITION (
  INITIATIVE_ID BIGINT NOT NULL,
  SEQUENCE INTEGER NOT NULL,
  ACTION VARCHAR(64) NOT NULL,
  TYPE VARCHAR(16) NOT NULL,
  VALUE1 VARCHAR(254),
  VALUE2 VARCHAR(254),
  PRIMARY KEY (INITIATIVE_ID, SEQUENCE)
);
INSERT INTO INTVCONDITION VALUES (6101, 1, 'ShoppingCartContains', 'Category', 'Garden Tools', 'GardenTools');
INSERT INTO INTVCONDITION VALUES (6101, 2, 'PurchaseHistoryDoesNotContain', 'Sku', 'RG-HOSE', 'Garden hose');
INSERT INTO INTVCONDITION VALUES (6102, 1, 'ShopCartTotalGreaterThan', 'Price', '50', 'USD');

-- What an up-sell or cross-sell initiative starts from (SELLCONTENTTYPE: currentPageContent,
-- shoppingCartContent or purchaseHistoryContent), and two of each that recommend products.
INSERT INTO INITIATIVE VALUES (6106, 6001, 'Better hoses', 10001, 'Longer hoses for shoppers looking at one', 'whatTypeUpSell', NULL, NULL, NULL, 'currentPageContent');
INSERT INTO INITIATIVE VALUES (6107, 6002, 'Wrap with the cart', 10001, 'Gift wrap for what is in the cart', 'whatTypeCrossSell', NULL, NULL, NULL, 'shoppingCartContent');
INSERT INTO INITIATIVE VALUES (6108, 6001, 'Garden tools in stock', 10001, 'Garden tools that are in stock and cheap', 'whatTypeProductAttributes', NULL, NULL, NULL, NULL);
INSERT INTO INITIATIVE VALUES (6109, 6003, 'New bolts', 10002, 'Bolts added to the catalog this year', 'whatTypeProductAttributes', NULL, NULL, NULL, NULL);

-- The criteria of an initiative's product filter (ACTION What): TYPE Category (VALUE1 the category's
-- identifier, VALUE2 the language of its name), ProductDescription (a keyword and its language), Sku (what
-- the part number begins with), Low/HighInventory and Low/HighPrice (VALUE1 an operator of lessthan,
-- equalto, greaterthan; VALUE2 a number), AvailableAfter (VALUE1 a date, year-month-day).
CREATE TABLE INTVPRODATTR (
  INITIATIVE_ID BIGINT NOT NULL,
  SEQUENCE INTEGER NOT NULL,
  ACTION VARCHAR(64) NOT NULL,
  TYPE VARCHAR(32) NOT NULL,
  VALUE1 VARCHAR(254),
  VALUE2 VARCHAR(254),
  PRIMARY KEY (INITIATIVE_ID, SEQUENCE)
);
INSERT INTO INTVPRODATTR VALUES (6108, 1, 'What', 'Category', 'GardenTools', '-1');
INSERT INTO INTVPRODATTR VALUES (6108, 2, 'What', 'LowInventory', 'greaterthan', '10');
INSERT INTO INTVPRODATTR VALUES (6108, 3, 'What', 'HighPrice', 'lessthan', '30');
INSERT INTO INTVPRODATTR VALUES (6109, 1, 'What', 'Sku', 'HS-BOLT', NULL);
INSERT INTO INTVPRODATTR VALUES (6109, 2, 'What', 'ProductDescription', 'metric', '-1');
INSERT INTO INTVPRODATTR VALUES (6109, 3, 'What', 'AvailableAfter', '2026-1-15', NULL);

-- A second coupon of store 10001 for the initiatives' coupon list (10_shared.sql holds the first, 5102).
INSERT INTO CALCODE VALUES (5105, 'Free Gloves Coupon', -1, 10001, 0, 'Gloves free with a garden hose');
INSERT INTO RLPROMOTION VALUES (5105, 10001, 'Free Gloves Coupon', 'ProductLevelBuyXGetYFree', 'Gloves free with a garden hose', 'Product promotions', 120, 0, 1, 'USD', TIMESTAMP '2026-06-01 00:00:00', TIMESTAMP '2027-06-01 00:00:00', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 1, 60, 0, NULL, -1, 1, 1);

-- Daily views and clicks of an initiative on each e-marketing spot that showed it.
CREATE TABLE CAMPAIGNSTATISTICS (
  INITIATIVE_ID BIGINT NOT NULL,
  EMSPOT_ID BIGINT NOT NULL,
  STATDATE DATE NOT NULL,
  VIEWS INTEGER DEFAULT 0 NOT NULL,
  CLICKS INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (INITIATIVE_ID, EMSPOT_ID, STATDATE)
);
INSERT INTO CAMPAIGNSTATISTICS VALUES (6101, 7201, DATE '2026-12-01', 120, 9);
INSERT INTO CAMPAIGNSTATISTICS VALUES (6101, 7201, DATE '2026-12-02', 80, 7);
INSERT INTO CAMPAIGNSTATISTICS VALUES (6101, 7202, DATE '2026-12-01', 50, 2);
INSERT INTO CAMPAIGNSTATISTICS VALUES (6102, 7201, DATE '2026-12-05', 40, 4);
INSERT INTO CAMPAIGNSTATISTICS VALUES (6104, 7204, DATE '2026-12-03', 30, 6);

-- Daily uses of the product advisor by category and by the metaphor (the way of shopping) used.
CREATE TABLE PASTATISTICS (
  STOREENT_ID INTEGER NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  METAPHOR VARCHAR(64) NOT NULL,
  STATDATE DATE NOT NULL,
  HITS INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (STOREENT_ID, CATGROUP_ID, METAPHOR, STATDATE)
);
INSERT INTO PASTATISTICS VALUES (10001, 20001, 'Product Explorer', DATE '2026-12-01', 12);
INSERT INTO PASTATISTICS VALUES (10001, 20001, 'Product Explorer', DATE '2026-12-02', 8);
INSERT INTO PASTATISTICS VALUES (10001, 20001, 'Product Comparison', DATE '2026-12-01', 5);
INSERT INTO PASTATISTICS VALUES (10001, 20003, 'Sales Assistant', DATE '2026-12-02', 7);
INSERT INTO PASTATISTICS VALUES (10002, 20021, 'Product Explorer', DATE '2026-12-01', 4);

-- Daily uses of each search feature of the product explorer, by category.
CREATE TABLE PESTATISTICS (
  STOREENT_ID INTEGER NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  FEATURENAME VARCHAR(128) NOT NULL,
  STATDATE DATE NOT NULL,
  HITS INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (STOREENT_ID, CATGROUP_ID, FEATURENAME, STATDATE)
);
INSERT INTO PESTATISTICS VALUES (10001, 20001, 'Hose length', DATE '2026-12-01', 6);
INSERT INTO PESTATISTICS VALUES (10001, 20001, 'Hose length', DATE '2026-12-02', 4);
INSERT INTO PESTATISTICS VALUES (10001, 20004, 'Pan size', DATE '2026-12-02', 3);
INSERT INTO PESTATISTICS VALUES (10002, 20022, 'Thread size', DATE '2026-12-01', 2);

-- Daily uses of each concept (a question or one of its answers) of the sales assistant's trees, by
-- category.
CREATE TABLE SASTATISTICS (
  STOREENT_ID INTEGER NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  TREE_ID INTEGER NOT NULL,
  CONCEPT_ID INTEGER NOT NULL,
  PARENTCONCEPT_ID INTEGER,
  CONCEPTTYPE VARCHAR(16) NOT NULL,
  CONCEPTNAME VARCHAR(254) NOT NULL,
  STATDATE DATE NOT NULL,
  HITS INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (STOREENT_ID, TREE_ID, CONCEPT_ID, STATDATE)
);
INSERT INTO SASTATISTICS VALUES (10001, 20001, 1, 11, 0, 'Question', 'What are you planting?', DATE '2026-12-01', 6);
INSERT INTO SASTATISTICS VALUES (10001, 20001, 1, 11, 0, 'Question', 'What are you planting?', DATE '2026-12-02', 3);
INSERT INTO SASTATISTICS VALUES (10001, 20001, 1, 12, 11, 'Answer', 'Vegetables', DATE '2026-12-01', 5);
INSERT INTO SASTATISTICS VALUES (10001, 20001, 1, 13, 11, 'Answer', 'Flowers', DATE '2026-12-02', 4);
INSERT INTO SASTATISTICS VALUES (10002, 20021, 2, 21, 0, 'Question', 'Which material?', DATE '2026-12-01', 3);

-- The product advisor's search spaces, one a category of a store.
CREATE TABLE SEARCHSPACE (
  SEARCHSPACE_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  CATGROUP_ID BIGINT NOT NULL
);
INSERT INTO SEARCHSPACE VALUES (7501, 10001, 20003);
INSERT INTO SEARCHSPACE VALUES (7502, 10002, 20021);
