-- Part coupon: electronic coupons. A coupon is a rule-based promotion (CALCODE and RLPROMOTION row,
-- ISCOUPON 1: its name, description, currency, dates and status; RLPROMOTIONDESC: its texts for
-- shoppers); this file holds what the coupon tools add to it: the offer, the products or categories
-- that a shopper must buy, and the coupons handed out. Ids agree with 00_start.sql and 10_shared.sql:
-- stores 10001 (USD) and 10002 (EUR), catalog entries 300xx and 301xx, categories 200xx, coupons 5102
-- (10_shared.sql) and 5105 (20_campaign.sql) of store 10001.

-- More coupons: an order coupon and a category coupon of store 10001, a product coupon and an expired
-- order coupon of store 10002 (their promotion rules are at the end of this file).
INSERT INTO CALCODE VALUES (5131, 'Spring Order Coupon', -1, 10001, 1, '$10 off orders from $75');
INSERT INTO CALCODE VALUES (5132, 'Kitchen Coupon', -1, 10001, 0, 'Percent off kitchen goods');
INSERT INTO CALCODE VALUES (5133, 'Bolt Box Coupon', -1, 10002, 0, 'Money off boxes of bolts');
INSERT INTO CALCODE VALUES (5134, 'Safety Week Coupon', -1, 10002, 1, 'Percent off orders in safety week');

INSERT INTO RLPROMOTION VALUES (5131, 10001, 'Spring Order Coupon', 'OrderLevelValueDiscount', '$10 off orders from $75', 'Order discounts', 110, 0, 0, 'USD', TIMESTAMP '2027-03-01 00:00:00', TIMESTAMP '2027-05-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 1, 30, 0, NULL, -1, 1, 1);
INSERT INTO RLPROMOTION VALUES (5132, 10001, 'Kitchen Coupon', 'CategoryLevelPercentDiscount', 'Percent off kitchen goods', 'Product promotions', 130, 0, 1, 'USD', TIMESTAMP '2026-09-01 00:00:00', TIMESTAMP '9999-12-31 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 1, 60, 0, NULL, -1, 1, -1);
INSERT INTO RLPROMOTION VALUES (5133, 10002, 'Bolt Box Coupon', 'ProductLevelValueDiscount', 'Money off boxes of bolts', 'Product promotions', 120, 0, 1, 'EUR', TIMESTAMP '2026-10-01 00:00:00', TIMESTAMP '2027-03-31 23:59:59', 'Monday,Tuesday,Wednesday,Thursday,Friday', 1, 14, 0, NULL, -1, 1, 2);
INSERT INTO RLPROMOTION VALUES (5134, 10002, 'Safety Week Coupon', 'OrderLevelPercentDiscount', 'Percent off orders in safety week', 'Order discounts', 100, 0, 1, 'EUR', TIMESTAMP '2026-04-20 00:00:00', TIMESTAMP '2026-04-26 23:59:59', 'Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday', 1, 7, 0, NULL, -1, 1, 1);

INSERT INTO RLPROMOTIONDESC VALUES (5131, -1, '$10 off your spring order', 'Take $10 off any order from $75 to $500 this spring.');
INSERT INTO RLPROMOTIONDESC VALUES (5132, -1, '15% off kitchen goods', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5133, -1, 'EUR 5 off ten boxes of bolts', 'Buy ten boxes of M8 bolts and save EUR 5.');
INSERT INTO RLPROMOTIONDESC VALUES (5134, -1, '5% off during safety week', NULL);
INSERT INTO RLPROMOTIONDESC VALUES (5105, -1, 'Free gloves with a garden hose', 'Buy a garden hose and get a pair of garden gloves free.');

-- A coupon's offer: PURCHASECONDITION 0 products, 1 an order amount, 2 categories; DISCOUNTTYPE 0 a
-- percent off, 1 an amount off in the promotion's currency, of DISCOUNTVALUE; for an order condition
-- the order's MINAMOUNT and MAXAMOUNT (none: no maximum); NUMBERTOOFFER the coupons to hand out (none:
-- any number); the coupon's THUMBNAIL and FULLIMAGE paths.
CREATE TABLE ECOUPON (
  CALCODE_ID BIGINT NOT NULL PRIMARY KEY,
  PURCHASECONDITION INTEGER NOT NULL,
  DISCOUNTTYPE INTEGER NOT NULL,
  DISCOUNTVALUE DECIMAL(20,5) NOT NULL,
  MINAMOUNT DECIMAL(20,5),
  MAXAMOUNT DECIMAL(20,5),
  NUMBERTOOFFER INTEGER,
  THUMBNAIL VARCHAR(254),
  FULLIMAGE VARCHAR(254)
);
INSERT INTO ECOUPON VALUES (5102, 0, 0, 33.33, NULL, NULL, 200, 'images/coupons/hose3_t.gif', 'images/coupons/hose3.gif');
INSERT INTO ECOUPON VALUES (5105, 0, 0, 100, NULL, NULL, NULL, 'images/coupons/gloves_t.gif', NULL);
INSERT INTO ECOUPON VALUES (5131, 1, 1, 10, 75, 500, 500, 'images/coupons/spring_t.gif', 'images/coupons/spring.gif');
INSERT INTO ECOUPON VALUES (5132, 2, 0, 15, NULL, NULL, NULL, NULL, NULL);
INSERT INTO ECOUPON VALUES (5133, 0, 1, 5, NULL, NULL, 1000, NULL, NULL);
INSERT INTO ECOUPON VALUES (5134, 1, 0, 5, 200, NULL, 300, NULL, NULL);

-- The products that a product condition names, in their order: the QUANTITY to buy, DISCOUNTED 1 for
-- those that the discount applies to.
CREATE TABLE ECOUPONPRODUCT (
  CALCODE_ID BIGINT NOT NULL,
  SEQUENCE INTEGER NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  QUANTITY INTEGER NOT NULL,
  DISCOUNTED INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (CALCODE_ID, SEQUENCE)
);
INSERT INTO ECOUPONPRODUCT VALUES (5102, 1, 30001, 3, 1);
INSERT INTO ECOUPONPRODUCT VALUES (5105, 1, 30001, 1, 0);
INSERT INTO ECOUPONPRODUCT VALUES (5105, 2, 30010, 1, 1);
INSERT INTO ECOUPONPRODUCT VALUES (5133, 1, 30102, 10, 1);
INSERT INTO ECOUPONPRODUCT VALUES (5133, 2, 30104, 1, 0);

-- The categories that a category condition names, in their order: the least and most quantity and
-- amount bought in it (none: no bound), DISCOUNTED 1 for those that the discount applies to.
CREATE TABLE ECOUPONCATEGORY (
  CALCODE_ID BIGINT NOT NULL,
  SEQUENCE INTEGER NOT NULL,
  CATGROUP_ID BIGINT NOT NULL,
  MINQUANTITY INTEGER,
  MAXQUANTITY INTEGER,
  MINAMOUNT DECIMAL(20,5),
  MAXAMOUNT DECIMAL(20,5),
  DISCOUNTED INTEGER DEFAULT 0 NOT NULL,
  PRIMARY KEY (CALCODE_ID, SEQUENCE)
);
INSERT INTO ECOUPONCATEGORY VALUES (5132, 1, 20003, 2, NULL, NULL, NULL, 0);
INSERT INTO ECOUPONCATEGORY VALUES (5132, 2, 20004, NULL, 5, 50, 200, 1);

-- The coupons handed out to shoppers, each of a coupon promotion (20_order.sql: order 70001 redeemed
-- 74001 and 74002).
CREATE TABLE BOUGHTCOUPON (
  BOUGHTCOUPON_ID BIGINT NOT NULL PRIMARY KEY,
  CALCODE_ID BIGINT NOT NULL
);
INSERT INTO BOUGHTCOUPON VALUES (74001, 5105);
INSERT INTO BOUGHTCOUPON VALUES (74002, 5102);
INSERT INTO BOUGHTCOUPON VALUES (74003, 5105);
INSERT INTO BOUGHTCOUPON VALUES (74004, 5105);
INSERT INTO BOUGHTCOUPON VALUES (74011, 5133);
INSERT INTO BOUGHTCOUPON VALUES (74012, 5134);

-- The promotion rules of these coupons (the tables are 20_promo.sql's, which runs before this file).
INSERT INTO RLPROMOTIONORDER VALUES (5131, 0, NULL, NULL);
INSERT INTO RLPROMOTIONORDER VALUES (5134, 0, NULL, NULL);
INSERT INTO RLPROMOTIONRANGE VALUES (5131, 75, 10);
INSERT INTO RLPROMOTIONRANGE VALUES (5132, 2, 15);
INSERT INTO RLPROMOTIONRANGE VALUES (5133, 10, 5);
INSERT INTO RLPROMOTIONRANGE VALUES (5134, 200, 5);
INSERT INTO RLPROMOTIONCATENTRY VALUES (5133, 30102);
INSERT INTO RLPROMOTIONCATGROUP VALUES (5132, 'Kitchen');
INSERT INTO RLPROMOTIONCATGROUP VALUES (5132, 'Cookware');
