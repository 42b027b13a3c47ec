-- The request-for-quote tools' tables and rows: requests for quote (RFQ) that buyers send to a store,
-- their categories and products with the products' attribute values and comments, and the store's
-- responses with their products and values; operators and quantity units that attribute values use.
-- A request is a trading agreement (TRADING, TRADINGTYPE 2, with its title in TRDDESC); the terms of
-- a request or of a response are TERMCOND rows and its files ATTACHMENT rows, whose TRADING_ID is the
-- request's or the response's id. Ids agree with 00_start.sql (store 10002, buyers 1001 and 1002,
-- the administrator -1000) and 10_shared.sql (catalog 10003, categories 200xx, catalog entries 301xx,
-- attributes 500xx, quantity units); fulfillment centers are those of 20_frame.sql.

-- One more fulfillment center of Harbor Supply's owner.
INSERT INTO FFMCENTER VALUES (10103, 2002, 'Harbor East Depot');

-- Quantity units; their names by language are in QTYUNITDSC (a unit without one shows its id).
CREATE TABLE QTYUNIT (
  QTYUNIT_ID VARCHAR(16) NOT NULL PRIMARY KEY
);
INSERT INTO QTYUNIT VALUES ('C62');
INSERT INTO QTYUNIT VALUES ('BX');
INSERT INTO QTYUNIT VALUES ('KGM');
INSERT INTO QTYUNIT VALUES ('MTR');
INSERT INTO QTYUNIT VALUES ('FOT');

-- Operators that an attribute value is compared with, and their names by language.
CREATE TABLE OPERATOR (
  OPERATOR_ID INTEGER NOT NULL PRIMARY KEY,
  OPERATOR VARCHAR(16) NOT NULL
);
INSERT INTO OPERATOR VALUES (1, '=');
INSERT INTO OPERATOR VALUES (2, '<');
INSERT INTO OPERATOR VALUES (3, '<=');
INSERT INTO OPERATOR VALUES (4, '>');
INSERT INTO OPERATOR VALUES (5, '>=');

CREATE TABLE OPERATORDESC (
  OPERATOR_ID INTEGER NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  DESCRIPTION VARCHAR(254),
  PRIMARY KEY (OPERATOR_ID, LANGUAGE_ID)
);
INSERT INTO OPERATORDESC VALUES (1, -1, 'Equal to');
INSERT INTO OPERATORDESC VALUES (2, -1, 'Less than');
INSERT INTO OPERATORDESC VALUES (3, -1, 'Less than or equal to');
INSERT INTO OPERATORDESC VALUES (4, -1, 'Greater than');
INSERT INTO OPERATORDESC VALUES (5, -1, 'Greater than or equal to');
INSERT INTO OPERATORDESC VALUES (1, -2, 'Égal à');
INSERT INTO OPERATORDESC VALUES (2, -2, 'Inférieur à');

-- Requests for quote of a store, by a buyer (MEMBER_ID). STATE 0 draft, 1 active, 2 closed,
-- 3 completed, 4 next round (a later round, NEXTOFFID, replaced it), 5 canceled; the seller's tools
-- list those in states 1 to 4. ENDRESULT: what the request ends in, 0 an order, 1 a contract.
-- ROUND counts the rounds of a negotiation; PREVOFFID and NEXTOFFID name the rounds before and after.
CREATE TABLE RFQ (
  RFQ_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  MEMBER_ID BIGINT NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  STATE INTEGER DEFAULT 0 NOT NULL,
  ENDRESULT INTEGER DEFAULT 0 NOT NULL,
  ROUND INTEGER DEFAULT 1 NOT NULL,
  PREVOFFID BIGINT,
  NEXTOFFID BIGINT,
  CREATETIME TIMESTAMP,
  ACTIVATETIME TIMESTAMP,
  ENDTIME TIMESTAMP,
  CLOSETIME TIMESTAMP
);
INSERT INTO RFQ VALUES (14001, 10002, 1001, 'Acme bolts and helmets 2027', 1, 0, 1, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00', TIMESTAMP '2026-09-02 08:00:00', TIMESTAMP '2026-12-31 17:00:00', NULL);
INSERT INTO RFQ VALUES (14002, 10002, 1002, 'Northwind safety supplies', 2, 1, 1, NULL, NULL, TIMESTAMP '2026-06-10 14:00:00', TIMESTAMP '2026-06-11 09:00:00', TIMESTAMP '2026-08-31 17:00:00', TIMESTAMP '2026-08-20 16:30:00');
INSERT INTO RFQ VALUES (14003, 10002, 1001, 'Acme fasteners', 4, 0, 1, NULL, 14004, TIMESTAMP '2026-03-05 10:00:00', TIMESTAMP '2026-03-06 08:00:00', TIMESTAMP '2026-04-30 17:00:00', TIMESTAMP '2026-04-15 12:00:00');
INSERT INTO RFQ VALUES (14004, 10002, 1001, 'Acme fasteners', 1, 0, 2, 14003, NULL, TIMESTAMP '2026-04-16 09:00:00', TIMESTAMP '2026-04-16 10:00:00', NULL, NULL);
INSERT INTO RFQ VALUES (14005, 10002, 1002, 'Northwind gloves (draft)', 0, 0, 1, NULL, NULL, TIMESTAMP '2026-10-01 11:00:00', NULL, NULL, NULL);
INSERT INTO RFQ VALUES (14006, 10001, 1003, 'Garden hoses for a community garden', 1, 0, 1, NULL, NULL, TIMESTAMP '2026-05-02 18:00:00', TIMESTAMP '2026-05-03 08:00:00', NULL, NULL);

INSERT INTO TRADING VALUES (14001, 2, NULL, NULL, TIMESTAMP '2026-09-02 08:00:00', TIMESTAMP '2026-12-31 17:00:00', 0, TIMESTAMP '2026-09-01 09:30:00', TIMESTAMP '2026-09-02 08:00:00');
INSERT INTO TRADING VALUES (14002, 2, NULL, NULL, TIMESTAMP '2026-06-11 09:00:00', TIMESTAMP '2026-08-31 17:00:00', 0, TIMESTAMP '2026-06-10 14:00:00', TIMESTAMP '2026-08-20 16:30:00');
INSERT INTO TRADING VALUES (14003, 2, NULL, NULL, TIMESTAMP '2026-03-06 08:00:00', TIMESTAMP '2026-04-30 17:00:00', 0, TIMESTAMP '2026-03-05 10:00:00', TIMESTAMP '2026-04-15 12:00:00');
INSERT INTO TRADING VALUES (14004, 2, NULL, 14003, TIMESTAMP '2026-04-16 10:00:00', NULL, 0, TIMESTAMP '2026-04-16 09:00:00', TIMESTAMP '2026-04-16 10:00:00');
INSERT INTO TRADING VALUES (14005, 2, NULL, NULL, NULL, NULL, 0, TIMESTAMP '2026-10-01 11:00:00', NULL);
INSERT INTO TRADING VALUES (14006, 2, NULL, NULL, TIMESTAMP '2026-05-03 08:00:00', NULL, 0, TIMESTAMP '2026-05-02 18:00:00', NULL);

INSERT INTO TRDDESC VALUES (14001, -1, 'Yearly supply of bolts & helmets', 'Bolts, helmets and racks for the Dayton plants in 2027.');
INSERT INTO TRDDESC VALUES (14002, -1, 'Helmets for the Lyon dock', 'Safety helmets and bolts for the new dock.');
INSERT INTO TRDDESC VALUES (14003, -1, 'Fasteners, first round', NULL);
INSERT INTO TRDDESC VALUES (14004, -1, 'Fasteners, second round', NULL);
INSERT INTO TRDDESC VALUES (14006, -1, 'Hoses for 40 garden plots', NULL);

-- The buyer's categories that group the products of a request.
CREATE TABLE RFQCATEGRY (
  RFQCATEGRY_ID BIGINT NOT NULL PRIMARY KEY,
  RFQ_ID BIGINT NOT NULL,
  NAME VARCHAR(254) NOT NULL
);
INSERT INTO RFQCATEGRY VALUES (14201, 14001, 'Fasteners');
INSERT INTO RFQCATEGRY VALUES (14202, 14001, 'Safety gear');
INSERT INTO RFQCATEGRY VALUES (14203, 14002, 'Helmets');

-- The products of a request: a catalog entry, or a product made to order (no CATENTRY_ID) known by
-- NAME. NEGOTIATIONTYPE: 1 a product at a fixed price, 2 a product at a percentage of its price,
-- 3 a dynamic kit at a fixed price, 4 a dynamic kit at a percentage. PRICE in CURRENCY and
-- PRICEADJUSTMENT (a percentage, negative for a discount) are what the buyer asks for; CHANGEABLE 1
-- lets the seller offer another product.
CREATE TABLE RFQPROD (
  RFQPROD_ID BIGINT NOT NULL PRIMARY KEY,
  RFQ_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT,
  NAME VARCHAR(254),
  RFQCATEGRY_ID BIGINT,
  NEGOTIATIONTYPE INTEGER NOT NULL,
  CHANGEABLE INTEGER DEFAULT 0 NOT NULL,
  PRICE DECIMAL(20, 5),
  CURRENCY CHAR(3),
  PRICEADJUSTMENT DECIMAL(20, 5),
  QUANTITY DOUBLE,
  QTYUNIT_ID VARCHAR(16),
  SEQUENCE INTEGER DEFAULT 0 NOT NULL
);
INSERT INTO RFQPROD VALUES (14701, 14001, 30101, NULL, 14201, 1, 1, 0.35, 'EUR', NULL, 500, 'BX', 1);
INSERT INTO RFQPROD VALUES (14702, 14001, 30104, NULL, 14202, 1, 0, 12.50, 'EUR', NULL, 40, 'C62', 2);
INSERT INTO RFQPROD VALUES (14703, 14001, 30105, NULL, 14202, 2, 1, NULL, NULL, -10, 60, 'C62', 3);
INSERT INTO RFQPROD VALUES (14704, 14001, 30103, NULL, 14201, 2, 0, NULL, NULL, -7.5, 200, 'BX', 4);
INSERT INTO RFQPROD VALUES (14705, 14001, 30108, NULL, NULL, 3, 1, 240, 'EUR', NULL, 5, 'C62', 5);
INSERT INTO RFQPROD VALUES (14706, 14001, NULL, 'Wall rack, custom height', NULL, 3, 0, 180, 'EUR', NULL, 2, 'C62', 6);
INSERT INTO RFQPROD VALUES (14707, 14001, 30108, NULL, NULL, 4, 1, NULL, NULL, -12, 3, 'C62', 7);
INSERT INTO RFQPROD VALUES (14708, 14001, NULL, 'Mobile tool cart', NULL, 4, 0, NULL, NULL, -6, 4, 'C62', 8);
INSERT INTO RFQPROD VALUES (14711, 14002, 30104, NULL, 14203, 2, 1, NULL, NULL, -15, NULL, NULL, 1);
INSERT INTO RFQPROD VALUES (14712, 14002, 30102, NULL, NULL, 1, 0, 9.80, 'EUR', NULL, 120, 'BX', 2);
INSERT INTO RFQPROD VALUES (14721, 14004, 30102, NULL, NULL, 1, 0, 9.50, 'EUR', NULL, 300, 'BX', 1);

-- The attributes that request products are specified by: catalog attributes (ATTRIBUTE_ID, named in
-- ATTRIBUTE by language) or the buyer's own (no ATTRIBUTE_ID). ATTRTYPE: STRING, INTEGER, FLOAT,
-- DATETIME, ATTACHMENT (the value names an ATTACHMENT) or FREEFORM (a comment on the product).
CREATE TABLE PATTRIBUTE (
  PATTRIBUTE_ID BIGINT NOT NULL PRIMARY KEY,
  ATTRIBUTE_ID BIGINT,
  NAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(254),
  ATTRTYPE VARCHAR(16) NOT NULL
);
INSERT INTO PATTRIBUTE VALUES (14501, 50023, 'Thread pitch', 'Thread pitch in millimeters', 'FLOAT');
INSERT INTO PATTRIBUTE VALUES (14502, 50013, 'Box quantity', 'Bolts in a box', 'INTEGER');
INSERT INTO PATTRIBUTE VALUES (14503, NULL, 'Coating', 'Surface coating of the bolts', 'STRING');
INSERT INTO PATTRIBUTE VALUES (14504, NULL, 'Drawing', 'Drawing of the bolt head', 'ATTACHMENT');
INSERT INTO PATTRIBUTE VALUES (14505, NULL, 'Delivery by', 'Latest delivery date', 'DATETIME');
INSERT INTO PATTRIBUTE VALUES (14506, NULL, 'Packing', 'Packing instructions', 'FREEFORM');
INSERT INTO PATTRIBUTE VALUES (14507, NULL, 'Labels', 'Labels on each box', 'FREEFORM');
INSERT INTO PATTRIBUTE VALUES (14508, NULL, 'Shell color', 'Color of the helmet shell', 'STRING');
INSERT INTO PATTRIBUTE VALUES (14509, NULL, 'Rack height', 'Height of the rack', 'FLOAT');
INSERT INTO PATTRIBUTE VALUES (14510, NULL, 'Shelves', 'Shelves in the rack', 'INTEGER');

-- Values of the attributes of a request product (RFQPROD_ID) or of a response product (RFQRESPROD_ID,
-- answering the request's value REQPATTRVALUE_ID), compared by OPERATOR_ID, in a quantity unit. Rows
-- of one attribute of one product are the values that it may take, in SEQUENCE order. TERMCOND_ID is
-- the term that holds the value (its MANDATORY and CHANGEABLE flags).
CREATE TABLE PATTRVALUE (
  PATTRVALUE_ID BIGINT NOT NULL PRIMARY KEY,
  PATTRIBUTE_ID BIGINT NOT NULL,
  RFQPROD_ID BIGINT,
  RFQRESPROD_ID BIGINT,
  REQPATTRVALUE_ID BIGINT,
  TERMCOND_ID BIGINT,
  OPERATOR_ID INTEGER,
  QTYUNIT_ID VARCHAR(16),
  STRINGVALUE VARCHAR(4000),
  SEQUENCE INTEGER DEFAULT 0 NOT NULL
);
INSERT INTO PATTRVALUE VALUES (14601, 14501, 14701, NULL, NULL, 14311, 1, NULL, '1.25', 1);
INSERT INTO PATTRVALUE VALUES (14602, 14502, 14701, NULL, NULL, 14312, 5, 'C62', '100', 2);
INSERT INTO PATTRVALUE VALUES (14603, 14503, 14701, NULL, NULL, 14313, 1, NULL, 'Zinc', 3);
INSERT INTO PATTRVALUE VALUES (14604, 14503, 14701, NULL, NULL, 14313, 1, NULL, 'Black oxide', 4);
INSERT INTO PATTRVALUE VALUES (14605, 14504, 14701, NULL, NULL, 14314, NULL, NULL, '14403', 5);
INSERT INTO PATTRVALUE VALUES (14606, 14506, 14701, NULL, NULL, 14315, NULL, NULL, 'Boxes of 100 on pallets of 20 boxes', 6);
INSERT INTO PATTRVALUE VALUES (14607, 14507, 14701, NULL, NULL, 14316, NULL, NULL, 'Acme part number on every box', 7);
INSERT INTO PATTRVALUE VALUES (14608, 14508, 14702, NULL, NULL, 14317, 1, NULL, 'Yellow', 1);
INSERT INTO PATTRVALUE VALUES (14609, 14505, 14702, NULL, NULL, 14318, 3, NULL, '2027-01-15 00:00:00', 2);
INSERT INTO PATTRVALUE VALUES (14610, 14506, 14703, NULL, NULL, 14319, NULL, NULL, 'Ten helmets a carton', 1);
INSERT INTO PATTRVALUE VALUES (14611, 14508, 14711, NULL, NULL, 14330, 1, NULL, 'White', 1);
-- How the buyer configures the dynamic kits 14705 and 14707.
INSERT INTO PATTRVALUE VALUES (14612, 14509, 14705, NULL, NULL, 14324, 3, 'MTR', '2.4', 1);
INSERT INTO PATTRVALUE VALUES (14613, 14510, 14705, NULL, NULL, 14325, 5, 'C62', '6', 2);
INSERT INTO PATTRVALUE VALUES (14614, 14509, 14707, NULL, NULL, 14326, 1, 'MTR', '1.8', 1);
-- The values of response 14101 (product 14801 answers 14701).
INSERT INTO PATTRVALUE VALUES (14651, 14501, NULL, 14801, 14601, 14361, 1, NULL, '1.25', 1);
INSERT INTO PATTRVALUE VALUES (14652, 14503, NULL, 14801, 14603, 14362, 1, NULL, 'Zinc', 2);
INSERT INTO PATTRVALUE VALUES (14653, 14506, NULL, 14801, 14606, 14363, NULL, NULL, 'Boxes of 100 on pallets of 24 boxes', 3);
INSERT INTO PATTRVALUE VALUES (14654, 14504, NULL, 14801, 14605, 14364, NULL, NULL, '14404', 4);

-- Responses of the store to a request, made by MEMBER_ID. STATE 0 draft, 1 active, 2 canceled,
-- 3 in evaluation, 4 pending approval, 5 rejected, 6 retracted, 7 won, 8 lost, 9 won and completed,
-- 10 lost and completed, 11 won a next round, 12 lost a next round. ACCEPTACTION 1: the response
-- offers all products of the request, 0 only some.
CREATE TABLE RFQRESPONSE (
  RFQRESPONSE_ID BIGINT NOT NULL PRIMARY KEY,
  RFQ_ID BIGINT NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  MEMBER_ID BIGINT NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  REMARKS VARCHAR(4000),
  STATE INTEGER DEFAULT 0 NOT NULL,
  ACCEPTACTION INTEGER DEFAULT 0 NOT NULL,
  CREATETIME TIMESTAMP,
  UPDATETIME TIMESTAMP
);
INSERT INTO RFQRESPONSE VALUES (14101, 14001, 10002, -1000, 'Harbor offer for Acme 2027', 'Zinc bolts only; helmets quoted separately.', 0, 0, TIMESTAMP '2026-09-05 10:00:00', TIMESTAMP '2026-09-06 15:20:00');
INSERT INTO RFQRESPONSE VALUES (14102, 14001, 10002, -1000, 'Harbor full offer <all products>', 'Every product at the asked prices.', 1, 1, TIMESTAMP '2026-09-07 11:30:00', TIMESTAMP '2026-09-07 11:30:00');
INSERT INTO RFQRESPONSE VALUES (14103, 14002, 10002, -1000, 'Helmets for Northwind', NULL, 8, 1, TIMESTAMP '2026-06-15 09:00:00', TIMESTAMP '2026-08-20 16:30:00');
INSERT INTO RFQRESPONSE VALUES (14104, 14002, 10002, -1000, 'Helmets and bolts for Northwind', 'Bolts from the East depot.', 7, 1, TIMESTAMP '2026-06-16 09:00:00', TIMESTAMP '2026-08-20 16:30:00');

-- The products of a response: each answers a request product (RFQPROD_ID) with a catalog entry (the
-- one asked for or another one) at a PRICE, a QUANTITY or a PRICEADJUSTMENT.
CREATE TABLE RFQRESPROD (
  RFQRESPROD_ID BIGINT NOT NULL PRIMARY KEY,
  RFQRESPONSE_ID BIGINT NOT NULL,
  RFQPROD_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT,
  PRICE DECIMAL(20, 5),
  CURRENCY CHAR(3),
  PRICEADJUSTMENT DECIMAL(20, 5),
  QUANTITY DOUBLE,
  QTYUNIT_ID VARCHAR(16)
);
INSERT INTO RFQRESPROD VALUES (14801, 14101, 14701, 30101, 0.32, 'EUR', NULL, 500, 'BX');
INSERT INTO RFQRESPROD VALUES (14802, 14101, 14703, 30104, NULL, NULL, -12, 60, 'C62');
INSERT INTO RFQRESPROD VALUES (14803, 14101, 14705, 30108, 235, 'EUR', NULL, 5, 'C62');
INSERT INTO RFQRESPROD VALUES (14804, 14101, 14707, 30108, NULL, NULL, -14, 3, 'C62');
INSERT INTO RFQRESPROD VALUES (14811, 14102, 14701, 30101, 0.35, 'EUR', NULL, 500, 'BX');
INSERT INTO RFQRESPROD VALUES (14812, 14102, 14702, 30104, 12.50, 'EUR', NULL, 40, 'C62');
INSERT INTO RFQRESPROD VALUES (14821, 14104, 14711, 30104, NULL, NULL, -15, NULL, NULL);

-- Terms of the requests and responses. A request's: comments (OrderTCOrderComment, the text in
-- STRINGFIELD1), percentage prices on categories (PriceTCPercentagePricingOnCategory: the category
-- BIGINTFIELD1, the percentage DECIMALFIELD1, INTEGERFIELD1 1 when the price follows catalog changes,
-- STRINGFIELD1 the XML fragment that names the catalog, STRINGFIELD2 a description) and the terms of
-- product attribute values (ProductTCSpecification). A response's terms answer the request's term
-- BIGINTFIELD2 with the same fields; its fulfillment center (FulfillmentTCFulfillmentCenter) is
-- BIGINTFIELD1.
INSERT INTO TERMCOND (TERMCOND_ID, TRADING_ID, TCSUBTYPE_ID, SEQUENCE, MANDATORY, CHANGEABLE, BIGINTFIELD1, BIGINTFIELD2, INTEGERFIELD1, STRINGFIELD1, STRINGFIELD2, DECIMALFIELD1, TIMECREATED) VALUES
  (14301, 14001, 'OrderTCOrderComment', 1, 1, 0, NULL, NULL, NULL, 'Deliveries to Dock 4 between 7 and 11 a.m. only.', NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14302, 14001, 'OrderTCOrderComment', 2, 0, 1, NULL, NULL, NULL, 'Quote prices valid for the whole of 2027.', NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14303, 14001, 'PriceTCPercentagePricingOnCategory', 3, 1, 1, 20021, NULL, 1, '<PercentagePricing catalogId="10003" categoryId="20021"/>', 'All fasteners of the catalog', -8, TIMESTAMP '2026-09-01 09:30:00'),
  (14304, 14001, 'PriceTCPercentagePricingOnCategory', 4, 0, 1, 20023, NULL, 0, '<PercentagePricing catalogId="10003" categoryId="20023"/>', 'Safety equipment', -5, TIMESTAMP '2026-09-01 09:30:00'),
  (14311, 14001, 'ProductTCSpecification', 11, 1, 0, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14312, 14001, 'ProductTCSpecification', 12, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14313, 14001, 'ProductTCSpecification', 13, 1, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14314, 14001, 'ProductTCSpecification', 14, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14315, 14001, 'ProductTCSpecification', 15, 1, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14316, 14001, 'ProductTCSpecification', 16, 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14317, 14001, 'ProductTCSpecification', 17, 1, 0, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14318, 14001, 'ProductTCSpecification', 18, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14319, 14001, 'ProductTCSpecification', 19, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14324, 14001, 'ProductTCSpecification', 20, 1, 0, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14325, 14001, 'ProductTCSpecification', 21, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14326, 14001, 'ProductTCSpecification', 22, 1, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-01 09:30:00'),
  (14321, 14002, 'OrderTCOrderComment', 1, 1, 1, NULL, NULL, NULL, 'Helmets must carry the EN 397 mark.', NULL, NULL, TIMESTAMP '2026-06-10 14:00:00'),
  (14322, 14002, 'PriceTCPercentagePricingOnCategory', 2, 1, 1, 20023, NULL, 1, '<PercentagePricing catalogId="10003" categoryId="20023"/>', 'Safety equipment', -10, TIMESTAMP '2026-06-10 14:00:00'),
  (14330, 14002, 'ProductTCSpecification', 3, 1, 1, NULL, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-06-10 14:00:00'),
  (14351, 14101, 'OrderTCOrderComment', 1, 1, 0, NULL, 14301, NULL, 'Agreed: Dock 4, 7 to 11 a.m.', NULL, NULL, TIMESTAMP '2026-09-05 10:00:00'),
  (14352, 14101, 'PriceTCPercentagePricingOnCategory', 2, 1, 1, 20021, 14303, 1, '<PercentagePricing catalogId="10003" categoryId="20021"/>', 'All fasteners of the catalog', -6.5, TIMESTAMP '2026-09-05 10:00:00'),
  (14353, 14101, 'FulfillmentTCFulfillmentCenter', 3, 0, 1, 10103, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-05 10:00:00'),
  (14361, 14101, 'ProductTCSpecification', 11, 1, 0, NULL, 14311, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-05 10:00:00'),
  (14362, 14101, 'ProductTCSpecification', 12, 1, 1, NULL, 14313, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-05 10:00:00'),
  (14363, 14101, 'ProductTCSpecification', 13, 1, 1, NULL, 14315, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-05 10:00:00'),
  (14364, 14101, 'ProductTCSpecification', 14, 0, 1, NULL, 14314, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-05 10:00:00'),
  (14371, 14102, 'OrderTCOrderComment', 1, 1, 0, NULL, 14301, NULL, 'Dock 4 deliveries confirmed.', NULL, NULL, TIMESTAMP '2026-09-07 11:30:00'),
  (14372, 14102, 'OrderTCOrderComment', 2, 0, 1, NULL, 14302, NULL, 'Prices held until 31 December 2027.', NULL, NULL, TIMESTAMP '2026-09-07 11:30:00'),
  (14373, 14102, 'FulfillmentTCFulfillmentCenter', 3, 0, 1, 10102, NULL, NULL, NULL, NULL, NULL, TIMESTAMP '2026-09-07 11:30:00');

-- Files of the requests (from the buyer) and of the responses (from the seller).
INSERT INTO ATTACHMENT (ATTACHMENT_ID, MEMBER_ID, TRADING_ID, FILENAME, FILESIZE, MIMETYPE, URL, DESCRIPTION, TIMECREATED) VALUES
  (14401, 1001, 14001, 'Acme plant map.pdf', 245760, 'application/pdf', 'attachments/14401/Acme_plant_map.pdf', 'Where the plants receive goods', TIMESTAMP '2026-09-01 09:40:00'),
  (14402, 1001, 14001, 'Yearly volumes 2027.xls', 38912, 'application/vnd.ms-excel', 'attachments/14402/Yearly_volumes_2027.xls', 'Forecast of the volumes by month', TIMESTAMP '2026-09-01 09:45:00'),
  (14403, 1001, NULL, 'bolt-head-M8.dwg', 81920, 'application/acad', 'attachments/14403/bolt-head-M8.dwg', 'Drawing of the M8 bolt head', TIMESTAMP '2026-09-01 09:35:00'),
  (14404, 2002, NULL, 'harbor-M8-head.dwg', 79872, 'application/acad', 'attachments/14404/harbor-M8-head.dwg', 'Harbor Supply drawing of the bolt head', TIMESTAMP '2026-09-05 10:10:00'),
  (14405, 2002, 14101, 'Harbor offer terms.pdf', 122880, 'application/pdf', 'attachments/14405/Harbor_offer_terms.pdf', 'Terms of the offer', TIMESTAMP '2026-09-05 10:15:00'),
  (14406, 1002, 14002, 'Dock layout.pdf', 102400, 'application/pdf', 'attachments/14406/Dock_layout.pdf', 'Layout of the Lyon dock', TIMESTAMP '2026-06-10 14:10:00');
