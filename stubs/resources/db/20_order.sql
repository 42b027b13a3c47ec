-- Part order: orders and their items, adjustments, payment data, comments and invoices; the payment
-- server's stand-in answers from these rows (PMCONFIG in 10_shared.sql). Ids agree with 00_start.sql
-- (stores 10001 B2C in USD and 10002 B2B in EUR, users 1001-1003) and 10_shared.sql (addresses 90xx,
-- catalog entries 30xxx, contracts 8103-8105, payment policies 85xx, shipping modes 95xx, calculation
-- codes 5001-5004 and 96xx).

-- A second billing address of customer 1003 (ADDRESS, 10_shared.sql), for the consumer order's billing panel.
INSERT INTO ADDRESS VALUES (9071, 1003, 'B', 'P', 0, 0, 'Studio', 'Mrs', 'Brown', 'Karen', NULL, 'Brown Design Studio', '40 Alder Street', 'Suite 2', NULL, 'Portland', 'OR', 'US', '97204', 'karen.brown@example.org', NULL, '503-555-0188', 'PHN', 0, NULL, NULL, NULL, NULL, NULL, 'D', 'E1');

-- Orders of a store's customer (MEMBER_ID) and, for business buyers, of their organization. STATUS:
-- P pending (a shopping cart), I submitted, M waiting for payment approval, C payment approved,
-- B backordered, R released to fulfillment, S shipped, X canceled. ADDRESS_ID is the billing address;
-- the totals are in CURRENCY; TOTALADJUSTMENT is the sum of the order's ORDADJUST rows.
CREATE TABLE ORDERS (
  ORDERS_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  MEMBER_ID BIGINT NOT NULL,
  ORGENTITY_ID BIGINT,
  ADDRESS_ID BIGINT,
  STATUS CHAR(1) NOT NULL,
  CURRENCY CHAR(3) NOT NULL,
  TOTALPRODUCT DECIMAL(20,2) DEFAULT 0 NOT NULL,
  TOTALADJUSTMENT DECIMAL(20,2) DEFAULT 0 NOT NULL,
  TOTALTAX DECIMAL(20,2) DEFAULT 0 NOT NULL,
  TOTALSHIPPING DECIMAL(20,2) DEFAULT 0 NOT NULL,
  TOTALTAXSHIPPING DECIMAL(20,2) DEFAULT 0 NOT NULL,
  TIMEPLACED TIMESTAMP,
  LASTUPDATE TIMESTAMP
);
INSERT INTO ORDERS VALUES (70001, 10001, 1003, NULL, 9004, 'S', 'USD', 169.98, -17.00, 12.24, 9.95, 0, TIMESTAMP '2026-12-10 20:25:00', TIMESTAMP '2026-12-12 10:05:00');
INSERT INTO ORDERS VALUES (70002, 10001, 1003, NULL, 9004, 'M', 'USD', 19.50, 0, 1.56, 6.95, 0, TIMESTAMP '2026-12-14 09:12:00', TIMESTAMP '2026-12-14 09:12:00');
INSERT INTO ORDERS VALUES (70003, 10001, 1003, NULL, 9004, 'P', 'USD', 39.99, 0, 0, 0, 0, NULL, TIMESTAMP '2026-12-15 18:40:00');
INSERT INTO ORDERS VALUES (70011, 10002, 1001, 3001, 9022, 'R', 'EUR', 335.00, -7.75, 65.45, 25.00, 5.00, TIMESTAMP '2026-11-20 11:05:00', TIMESTAMP '2026-11-22 16:00:00');
INSERT INTO ORDERS VALUES (70012, 10002, 1002, 3002, 9024, 'S', 'EUR', 128.00, 0, 25.60, 12.00, 2.40, TIMESTAMP '2026-09-30 15:40:00', TIMESTAMP '2026-10-02 08:30:00');
INSERT INTO ORDERS VALUES (70013, 10002, 1001, 3001, 9022, 'P', 'EUR', 92.60, 0, 0, 0, 0, NULL, TIMESTAMP '2026-12-15 11:20:00');

-- An order's items: a catalog entry (CATENTRY_ID, PARTNUM) bought under a contract (TRADING_ID) at
-- PRICE each, shipped to ADDRESS_ID by SHIPMODE_ID. TOTALPRODUCT is PRICE times QUANTITY and
-- TOTALADJUSTMENT the sum of the item's ORDADJUST rows. INVENTORYSTATUS: AVL allocated, BO backordered,
-- NALC not allocated. An item ships SHIPPINGOFFSET seconds after it is released (TIMERELEASED) or,
-- before that, after it is available (ESTAVAILTIME); TIMESHIPPED once it has shipped.
CREATE TABLE ORDERITEMS (
  ORDERITEMS_ID BIGINT NOT NULL PRIMARY KEY,
  ORDERS_ID BIGINT NOT NULL,
  STOREENT_ID INTEGER NOT NULL,
  MEMBER_ID BIGINT NOT NULL,
  CATENTRY_ID BIGINT NOT NULL,
  PARTNUM VARCHAR(64) NOT NULL,
  QUANTITY DOUBLE NOT NULL,
  PRICE DECIMAL(20,2) NOT NULL,
  TOTALPRODUCT DECIMAL(20,2) NOT NULL,
  TOTALADJUSTMENT DECIMAL(20,2) DEFAULT 0 NOT NULL,
  CURRENCY CHAR(3) NOT NULL,
  TRADING_ID BIGINT,
  ADDRESS_ID BIGINT,
  SHIPMODE_ID INTEGER,
  INVENTORYSTATUS CHAR(4) DEFAULT 'AVL' NOT NULL,
  ESTAVAILTIME TIMESTAMP,
  TIMERELEASED TIMESTAMP,
  SHIPPINGOFFSET INTEGER DEFAULT 0 NOT NULL,
  TIMESHIPPED TIMESTAMP
);
INSERT INTO ORDERITEMS VALUES (700011, 70001, 10001, 1003, 30002, 'RG-HOSE-25', 2, 24.99, 49.98, 0, 'USD', 8101, 9025, 9501, 'AVL', TIMESTAMP '2026-12-10 20:25:00', TIMESTAMP '2026-12-11 08:00:00', 86400, TIMESTAMP '2026-12-12 10:00:00');
INSERT INTO ORDERITEMS VALUES (700012, 70001, 10001, 1003, 30011, 'RG-GLOVE-M', 10, 12.00, 120.00, -5.00, 'USD', 8101, 9004, 9502, 'AVL', TIMESTAMP '2026-12-10 20:25:00', TIMESTAMP '2026-12-11 08:00:00', 86400, TIMESTAMP '2026-12-11 15:30:00');
INSERT INTO ORDERITEMS VALUES (700021, 70002, 10001, 1003, 30005, 'RG-PAN-10', 1, 19.50, 19.50, 0, 'USD', 8101, 9004, 9501, 'BO', TIMESTAMP '2026-12-20 09:00:00', NULL, 172800, NULL);
INSERT INTO ORDERITEMS VALUES (700031, 70003, 10001, 1003, 30003, 'RG-HOSE-50', 1, 39.99, 39.99, 0, 'USD', 8101, 9025, 9501, 'NALC', TIMESTAMP '2026-12-16 09:00:00', NULL, 86400, NULL);
INSERT INTO ORDERITEMS VALUES (700111, 70011, 10002, 1001, 30102, 'HS-BOLT-M8-50', 10, 15.50, 155.00, -7.75, 'EUR', 8103, 9021, 9503, 'AVL', TIMESTAMP '2026-11-20 11:05:00', TIMESTAMP '2026-11-21 09:00:00', 259200, NULL);
INSERT INTO ORDERITEMS VALUES (700112, 70011, 10002, 1001, 30105, 'HS-HELMET-Y', 5, 36.00, 180.00, 0, 'EUR', 8103, 9026, 9504, 'AVL', TIMESTAMP '2026-11-20 11:05:00', TIMESTAMP '2026-11-22 16:00:00', 86400, NULL);
INSERT INTO ORDERITEMS VALUES (700121, 70012, 10002, 1002, 30103, 'HS-BOLT-M8-100', 4, 32.00, 128.00, 0, 'EUR', 8105, 9023, 9504, 'AVL', TIMESTAMP '2026-09-30 15:40:00', TIMESTAMP '2026-10-01 08:00:00', 86400, TIMESTAMP '2026-10-02 08:30:00');
INSERT INTO ORDERITEMS VALUES (700131, 70013, 10002, 1001, 30103, 'HS-BOLT-M8-100', 2, 28.80, 57.60, 0, 'EUR', 8103, 9021, 9503, 'NALC', TIMESTAMP '2026-12-18 09:00:00', NULL, 259200, NULL);
INSERT INTO ORDERITEMS VALUES (700132, 70013, 10002, 1001, 30105, 'HS-HELMET-Y', 1, 35.00, 35.00, 0, 'EUR', 8104, 9026, 9504, 'NALC', TIMESTAMP '2026-12-17 09:00:00', NULL, 86400, NULL);

-- Adjustments of an order (ORDERITEMS_ID empty) or of one of its items, by a calculation code of a
-- usage (CALUSAGE_ID, -1 discount); an adjustment without a calculation code is one that a customer
-- service representative entered for the whole order. DISPLAYLEVEL 1 shows it on the order, 0 on
-- the item. AMOUNT is negative for a discount.
CREATE TABLE ORDADJUST (
  ORDADJUST_ID BIGINT NOT NULL PRIMARY KEY,
  ORDERS_ID BIGINT NOT NULL,
  ORDERITEMS_ID BIGINT,
  CALCODE_ID BIGINT,
  CALUSAGE_ID INTEGER NOT NULL,
  DISPLAYLEVEL INTEGER NOT NULL,
  AMOUNT DECIMAL(20,2) NOT NULL
);
INSERT INTO ORDADJUST VALUES (71001, 70001, NULL, 5001, -1, 1, -10.00);
INSERT INTO ORDADJUST VALUES (71002, 70001, NULL, NULL, -1, 1, -2.00);
INSERT INTO ORDADJUST VALUES (71003, 70001, 700012, 5002, -1, 0, -5.00);
INSERT INTO ORDADJUST VALUES (71011, 70011, 700111, 5004, -1, 0, -7.75);

-- The shipments' tracking ids of an order item.
CREATE TABLE ORDITRACK (
  ORDERITEMS_ID BIGINT NOT NULL,
  TRACKINGID VARCHAR(64) NOT NULL,
  PRIMARY KEY (ORDERITEMS_ID, TRACKINGID)
);
INSERT INTO ORDITRACK VALUES (700011, '1Z999AA10123456784');
INSERT INTO ORDITRACK VALUES (700012, '794621310001');
INSERT INTO ORDITRACK VALUES (700012, '794621310002');
INSERT INTO ORDITRACK VALUES (700121, 'DHL-1234567890');

-- Personalization attributes that a buyer gave an order item, by language: a name, an operator and
-- a value (ATTRVALUE; ATTRTYPE ATTACHMENT: the value is an attachment's id) in a quantity unit.
CREATE TABLE ORDIPATTR (
  ORDERITEMS_ID BIGINT NOT NULL,
  LANGUAGE_ID INTEGER NOT NULL,
  SEQUENCE INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  OPERATOR VARCHAR(16),
  ATTRTYPE VARCHAR(16) NOT NULL,
  ATTRVALUE VARCHAR(254),
  QTYUNIT_ID VARCHAR(16),
  PRIMARY KEY (ORDERITEMS_ID, LANGUAGE_ID, SEQUENCE)
);
INSERT INTO ORDIPATTR VALUES (700111, -1, 1, 'Thread length', '=', 'FLOAT', '0.05', 'MTR');
INSERT INTO ORDIPATTR VALUES (700111, -1, 2, 'Coating', '=', 'STRING', 'Zinc <yellow>', NULL);
INSERT INTO ORDIPATTR VALUES (700111, -1, 3, 'Drawing', '=', 'ATTACHMENT', '8401', NULL);
INSERT INTO ORDIPATTR VALUES (700111, -2, 1, 'Longueur du filetage', '=', 'FLOAT', '0.05', 'MTR');

-- The payment data of an order, as name and value pairs: the payment policy (policyId) and the
-- contract's payment term (tcId) chosen, its description, the card's brand and number, the offline
-- payment method ($METHOD) and the buyer's purchase order number (PONumber).
CREATE TABLE ORDPAYINFO (
  ORDPAYINFO_ID BIGINT NOT NULL PRIMARY KEY,
  ORDERS_ID BIGINT NOT NULL,
  NAME VARCHAR(64) NOT NULL,
  PAIRVALUE VARCHAR(254)
);
INSERT INTO ORDPAYINFO VALUES (72001, 70001, 'policyId', '8506');
INSERT INTO ORDPAYINFO VALUES (72002, 70001, 'cardBrand', 'VISA');
INSERT INTO ORDPAYINFO VALUES (72003, 70001, 'cardNumber', '4111 1111 1111 1234');
INSERT INTO ORDPAYINFO VALUES (72011, 70002, 'policyId', '8507');
INSERT INTO ORDPAYINFO VALUES (72012, 70002, 'description', 'Cash on delivery, exact change');
INSERT INTO ORDPAYINFO VALUES (72013, 70002, '$METHOD', 'COD');
INSERT INTO ORDPAYINFO VALUES (72101, 70011, 'policyId', '8504');
INSERT INTO ORDPAYINFO VALUES (72102, 70011, 'tcId', '8207');
INSERT INTO ORDPAYINFO VALUES (72103, 70011, 'PONumber', 'PO-4471');
INSERT INTO ORDPAYINFO VALUES (72111, 70012, 'policyId', '8503');
INSERT INTO ORDPAYINFO VALUES (72112, 70012, 'tcId', '8214');
INSERT INTO ORDPAYINFO VALUES (72113, 70012, '$METHOD', 'Invoice');

-- The payment methods of an order with the buyer's purchase order number.
CREATE TABLE ORDPAYMTHD (
  ORDPAYMTHD_ID BIGINT NOT NULL PRIMARY KEY,
  ORDERS_ID BIGINT NOT NULL,
  PONUMBER VARCHAR(128)
);
INSERT INTO ORDPAYMTHD VALUES (72501, 70011, 'PO-4471');
INSERT INTO ORDPAYMTHD VALUES (72502, 70012, 'PO-NW-17');

-- Comments that customer service representatives wrote on an order.
CREATE TABLE ORDERCOMMENT (
  ORDERCOMMENT_ID BIGINT NOT NULL PRIMARY KEY,
  ORDERS_ID BIGINT NOT NULL,
  COMMENTS VARCHAR(4000) NOT NULL,
  LASTUPDATE TIMESTAMP NOT NULL
);
INSERT INTO ORDERCOMMENT VALUES (73001, 70001, 'Customer asked to ship the hose to the lake house.', TIMESTAMP '2026-12-10 21:02:00');
INSERT INTO ORDERCOMMENT VALUES (73002, 70001, 'Two glove packages sent separately; took 2.00 off for the delay.', TIMESTAMP '2026-12-12 10:05:00');
INSERT INTO ORDERCOMMENT VALUES (73011, 70011, 'Helmets ship from the second warehouse.', TIMESTAMP '2026-11-21 09:30:00');

-- The coupons (bought coupon ids) that a shopper redeemed on an order.
CREATE TABLE APPLIEDCOUPON (
  ORDERS_ID BIGINT NOT NULL,
  BOUGHTCOUPON_ID BIGINT NOT NULL,
  PRIMARY KEY (ORDERS_ID, BOUGHTCOUPON_ID)
);
INSERT INTO APPLIEDCOUPON VALUES (70001, 74001);
INSERT INTO APPLIEDCOUPON VALUES (70001, 74002);

-- Invoices of an order's releases, each an XML document: <Invoice> with the number, order, release
-- and purchase order numbers, the order date and currency, the <Seller>, the <Buyer> with the
-- shipping address, an <Item> a line and the <Totals>.
CREATE TABLE INVOICE (
  INVOICE_ID BIGINT NOT NULL PRIMARY KEY,
  ORDERS_ID BIGINT NOT NULL,
  CREATED TIMESTAMP NOT NULL,
  INVOICEXML VARCHAR(8000) NOT NULL
);
INSERT INTO INVOICE VALUES (75001, 70011, TIMESTAMP '2026-11-21 09:05:00', '<Invoice number="INV-2026-0411" orderNumber="70011" releaseNumber="1" poNumber="PO-4471" orderDate="2026-11-20" currency="EUR"><Seller name="Harbor Supply"/><Buyer personTitle="Mr" firstName="John" middleName="A" lastName="Smith" address1="410 Freight Road" address2="Gate 4" city="Dayton" state="OH" country="US" zipCode="45404"/><Item sku="HS-BOLT-M8-50" description="Box of 50 hex bolts M8" quantity="10" unitPrice="15.50" price="155.00"/><Totals tax="29.45" shipping="15.00" shippingTax="3.00" adjustments="-7.75" amount="194.70"/></Invoice>');
INSERT INTO INVOICE VALUES (75002, 70011, TIMESTAMP '2026-11-22 16:10:00', '<Invoice number="INV-2026-0412" orderNumber="70011" releaseNumber="2" poNumber="PO-4471" orderDate="2026-11-20" currency="EUR"><Seller name="Harbor Supply"/><Buyer personTitle="Mr" firstName="John" middleName="A" lastName="Smith" address1="200 Industrial Way" address2="Building 3, Room 12" city="Dayton" state="OH" country="US" zipCode="45402"/><Item sku="HS-HELMET-Y" description="Yellow hard hat" quantity="5" unitPrice="36.00" price="180.00"/><Totals tax="36.00" shipping="10.00" shippingTax="2.00" adjustments="0.00" amount="228.00"/></Invoice>');
INSERT INTO INVOICE VALUES (75003, 70012, TIMESTAMP '2026-10-01 08:15:00', '<Invoice number="INV-2026-0318" orderNumber="70012" releaseNumber="1" poNumber="PO-NW-17" orderDate="2026-09-30" currency="EUR"><Seller name="Harbor Supply"/><Buyer personTitle="Ms" firstName="Mei" lastName="Lee" address1="Quai Rambaud 4" city="Lyon" country="FR" zipCode="69002"/><Item sku="HS-BOLT-M8-100" description="Box of 100 hex bolts M8" quantity="4" unitPrice="32.00" price="128.00"/><Totals tax="25.60" shipping="12.00" shippingTax="2.40" adjustments="0.00" amount="168.00"/></Invoice>');

-- X.509 client certificates of users: STATUS V valid, E expired, R revoked.
CREATE TABLE CERTX509 (
  CERTX509_ID BIGINT NOT NULL PRIMARY KEY,
  USERS_ID BIGINT NOT NULL,
  STATUS CHAR(1) NOT NULL
);
INSERT INTO CERTX509 VALUES (76001, 1001, 'V');
INSERT INTO CERTX509 VALUES (76002, 1002, 'E');
INSERT INTO CERTX509 VALUES (76003, 1002, 'R');
