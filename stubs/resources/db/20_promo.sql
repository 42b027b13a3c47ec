-- Part promo: what rule-based promotions hold beyond their RLPROMOTION row (ranges, the catalog
-- entries and categories they apply to, single ranges, order level settings), the member group types
-- that the promotion tools list, and the server's personalization rule services. Ids agree with
-- 00_start.sql and 10_shared.sql: stores 10001 (USD) and 10002 (EUR), catalog entries 300xx,
-- categories by identifier, shipping modes 95xx, member groups 7001-7004, promotions 5101-5105 (5105 of
-- 20_campaign.sql).

-- More promotions, one of each type that a panel of the promotion tools shows.
INSERT INTO CALCODE VALUES (5121, 'Overnight for Five', -1, 10001, 1, 'Overnight shipping at a fixed charge');
INSERT INTO CALCODE VALUES (5122, 'Free Gloves', -1, 10001, 1, 'Free gloves with garden orders');
INSERT INTO CALCODE VALUES (5123, 'Second Pan Half Price', -1, 10001, 0, 'Half price on a second frying pan');
INSERT INTO CALCODE VALUES (5124, 'Garden Category Savings', -1, 10001, 0, 'Percent off garden goods');
INSERT INTO CALCODE VALUES (5125, 'Helmets and Bolts', -1, 10002, 0, 'A free box of bolts with helmets');
INSERT INTO CALCODE VALUES (5126, 'Bolt Volume Rebate', -1, 10002, 0, 'Amount off bolts by volume');
INSERT INTO CALCODE VALUES (5127, 'Safety Gift', -1, 10002, 0, 'A free helmet with safety gear');
INSERT INTO CALCODE VALUES (5128, 'Free Harbor Shipping', -1, 10002, 1, 'Free shipping on every order');
INSERT INTO CALCODE VALUES (5182, 'Basket Savings', -1, 10001, 0, 'Percent off harvest baskets');

INSERT INTO RLPROMOTION VALUES (5121, 10001, 'Overnight for Five', 'OrderLevelFixedShippingDiscount', 'Overnight shipping at a fixed charge', 'Shipping promotions', 250, 0, 1, 'USD', TIMESTAMP '2026-05-01 09:00:00', TIMESTAMP '2026-08-31 18:00:00', 'Monday,Tuesday,Wednesday,Thursday,Friday', 0, 0, 0, NULL, 500, 1, -1);
INSERT INTO RLPROMOTION VALUES (5122, 10001, 'Free Gloves', 'OrderLevelFreeGift', 'Free gloves with garden orders', 'Order discounts', 150, 0, 1, 'USD', TIMESTAMP '2026-04-15 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, 1, 1);
INSERT INTO RLPROMOTION VALUES (5123, 10001, 'Second Pan Half Price', 'ProductLevelSameItemPercentDiscount', 'Half price on a second frying pan', 'Product promotions', 200, 0, 0, 'USD', TIMESTAMP '2026-06-01 00:00:00', TIMESTAMP '2026-06-30 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5124, 10001, 'Garden Category Savings', 'CategoryLevelPercentDiscount', 'Percent off garden goods', 'Product promotions', 100, 0, 1, 'USD', TIMESTAMP '2026-03-20 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5125, 10002, 'Helmets and Bolts', 'ItemLevelBuyXGetYFree', 'A free box of bolts with helmets', 'Product promotions', 300, 0, 1, 'EUR', TIMESTAMP '2026-02-01 00:00:00', TIMESTAMP '2026-10-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5126, 10002, 'Bolt Volume Rebate', 'ProductLevelValueDiscount', 'Amount off bolts by volume', 'Product promotions', 150, 0, 1, 'EUR', TIMESTAMP '2026-01-01 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5127, 10002, 'Safety Gift', 'CategoryLevelBuyXGetYFree', 'A free helmet with safety gear', 'Product promotions', 100, 0, 0, 'EUR', TIMESTAMP '2026-09-01 00:00:00', TIMESTAMP '2026-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5128, 10002, 'Free Harbor Shipping', 'OrderLevelFixedShippingDiscount', 'Free shipping on every order', 'Shipping promotions', 250, 0, 1, 'EUR', TIMESTAMP '2026-01-01 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);
INSERT INTO RLPROMOTION VALUES (5182, 10001, 'Basket Savings', 'ProductLevelPercentDiscount', 'Percent off harvest baskets', 'Product promotions', 100, 0, 1, 'USD', TIMESTAMP '2026-07-01 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 0, 0, 0, NULL, -1, -1, -1);

INSERT INTO RLPROMOTIONDESC VALUES (5121, -1, 'Overnight shipping for $5', 'Weekday orders of $75 or more ship overnight for $5.');
INSERT INTO RLPROMOTIONDESC VALUES (5122, -1, 'Free gloves with orders of $50', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5123, -1, 'Second frying pan at half price', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5124, -1, 'Save on garden goods', 'Buy two or more garden goods and save up to 15%.');
INSERT INTO RLPROMOTIONDESC VALUES (5125, -1, 'Buy three helmets, get a box of bolts free', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5126, -1, 'Money off bolts by the box', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5127, -1, 'A free helmet with safety gear', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5128, -1, 'Free shipping', 'Every Harbor Supply order ships free.');
INSERT INTO RLPROMOTIONDESC VALUES (5182, -1, '10% off harvest baskets', NULL);

INSERT INTO RLPROMOTIONMBRGRP VALUES (5122, 7001);
INSERT INTO RLPROMOTIONMBRGRP VALUES (5125, 7004);

-- A promotion's ranges: from RANGESTART (an order amount in the promotion's currency, or a quantity
-- bought) up, DISCOUNTVALUE off (a percent or an amount; a shipping charge; a quantity of a free gift).
CREATE TABLE RLPROMOTIONRANGE (
  CALCODE_ID BIGINT NOT NULL,
  RANGESTART DECIMAL(20,5) NOT NULL,
  DISCOUNTVALUE DECIMAL(20,5) NOT NULL,
  PRIMARY KEY (CALCODE_ID, RANGESTART)
);
INSERT INTO RLPROMOTIONRANGE VALUES (5101, 100, 10);
INSERT INTO RLPROMOTIONRANGE VALUES (5101, 250, 15);
INSERT INTO RLPROMOTIONRANGE VALUES (5103, 1000, 50);
INSERT INTO RLPROMOTIONRANGE VALUES (5103, 5000, 300);
INSERT INTO RLPROMOTIONRANGE VALUES (5104, 1, 5);
INSERT INTO RLPROMOTIONRANGE VALUES (5104, 10, 8);
INSERT INTO RLPROMOTIONRANGE VALUES (5121, 75, 5);
INSERT INTO RLPROMOTIONRANGE VALUES (5122, 50, 1);
INSERT INTO RLPROMOTIONRANGE VALUES (5124, 2, 10);
INSERT INTO RLPROMOTIONRANGE VALUES (5124, 5, 15);
INSERT INTO RLPROMOTIONRANGE VALUES (5126, 10, 20);
INSERT INTO RLPROMOTIONRANGE VALUES (5126, 50, 120);
INSERT INTO RLPROMOTIONRANGE VALUES (5128, 0, 0);
INSERT INTO RLPROMOTIONRANGE VALUES (5182, 1, 10);

-- Order level settings: COMBINEWITHPRODUCT 1 when the promotion applies on top of product level
-- promotions; SHIPMODE_ID the shipping mode of a shipping promotion (none: every mode);
-- GIFTCATENTRY_ID the free item of a free gift promotion.
CREATE TABLE RLPROMOTIONORDER (
  CALCODE_ID BIGINT NOT NULL PRIMARY KEY,
  COMBINEWITHPRODUCT INTEGER DEFAULT 0 NOT NULL,
  SHIPMODE_ID INTEGER,
  GIFTCATENTRY_ID BIGINT
);
INSERT INTO RLPROMOTIONORDER VALUES (5101, 1, NULL, NULL);
INSERT INTO RLPROMOTIONORDER VALUES (5103, 0, NULL, NULL);
INSERT INTO RLPROMOTIONORDER VALUES (5121, 1, 9502, NULL);
INSERT INTO RLPROMOTIONORDER VALUES (5122, 0, NULL, 30011);
INSERT INTO RLPROMOTIONORDER VALUES (5128, 1, NULL, NULL);

-- The items, packages or products that an item or product level promotion applies to.
CREATE TABLE RLPROMOTIONCATENTRY (
  CALCODE_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  PRIMARY KEY (CALCODE_ID, CATENTRY_ID)
);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5102, 30001);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5104, 30102);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5104, 30103);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5104, 30106);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5105, 30001);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5123, 30004);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5125, 30105);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5126, 30101);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5182, 30012);

-- The categories, by identifier, whose products a category level promotion applies to.
CREATE TABLE RLPROMOTIONCATGROUP (
  CALCODE_ID BIGINT NOT NULL,
  IDENTIFIER VARCHAR(254) NOT NULL,
  PRIMARY KEY (CALCODE_ID, IDENTIFIER)
);
INSERT INTO RLPROMOTIONCATGROUP VALUES (5124, 'Garden');
INSERT INTO RLPROMOTIONCATGROUP VALUES (5124, 'GardenTools');
INSERT INTO RLPROMOTIONCATGROUP VALUES (5127, 'Safety');

-- The one range of a buy x get y or same item promotion: REQUIREDQTY bought (-1: none required),
-- at most MAXDISCOUNTQTY discounted (0: no limit), DISCOUNTVALUE percent off them (100: free);
-- DISCOUNTCATENTRY_ID the entry discounted when it is another than those bought.
CREATE TABLE RLPROMOTIONSINGLERANGE (
  CALCODE_ID BIGINT NOT NULL PRIMARY KEY,
  REQUIREDQTY INTEGER NOT NULL,
  MAXDISCOUNTQTY INTEGER DEFAULT 0 NOT NULL,
  DISCOUNTVALUE DECIMAL(20,5) NOT NULL,
  DISCOUNTCATENTRY_ID BIGINT
);
INSERT INTO RLPROMOTIONSINGLERANGE VALUES (5102, 2, 1, 100, 30001);
INSERT INTO RLPROMOTIONSINGLERANGE VALUES (5105, 1, 1, 100, 30010);
INSERT INTO RLPROMOTIONSINGLERANGE VALUES (5123, 1, 1, 50, NULL);
INSERT INTO RLPROMOTIONSINGLERANGE VALUES (5125, 3, 1, 100, 30102);
INSERT INTO RLPROMOTIONSINGLERANGE VALUES (5127, -1, 2, 100, 30105);

-- The types of each member group; -1: a customer group (segment) that promotions and discounts target.
CREATE TABLE MBRGRPUSG (
  MBRGRP_ID BIGINT NOT NULL,
  MBRGRPTYPE_ID INTEGER NOT NULL,
  PRIMARY KEY (MBRGRP_ID, MBRGRPTYPE_ID)
);
INSERT INTO MBRGRPUSG VALUES (7001, -1);
INSERT INTO MBRGRPUSG VALUES (7002, -1);
INSERT INTO MBRGRPUSG VALUES (7003, -1);
INSERT INTO MBRGRPUSG VALUES (7004, -1);

-- The server's personalization rule services: the rules project each runs, its number of agents and
-- its session timeout in minutes (either may be unset).
CREATE TABLE RULESERVICE (
  SERVICENAME VARCHAR(254) NOT NULL PRIMARY KEY,
  PROJECTPATH VARCHAR(512),
  NUMAGENTS INTEGER,
  SESSIONTIMEOUT INTEGER
);
INSERT INTO RULESERVICE VALUES ('ProductRecommendations', 'C:\rules\projects\ProductRecommendations.prj', 4, 30);
INSERT INTO RULESERVICE VALUES ('SegmentScoring', '/opt/rules/projects/SegmentScoring.prj', 2, NULL);
INSERT INTO RULESERVICE VALUES ('WelcomeOffers', '/opt/rules/projects/WelcomeOffers.prj', NULL, 15);

