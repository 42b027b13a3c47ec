-- The auction tools' tables and rows: a store owner's saved auction styles (AUCTIONSTYLE) and bid
-- control rules (CONTROLRULE), open cry rules ('O') with their bid increments by price range
-- (NUMERICRANGE) and sealed bid rules ('SB'). OWNER_ID is the store's member (00_start.sql: 2001 owns
-- store 10001, 2002 owns store 10002). Amounts have no currency: the pages show them in the store's.

CREATE TABLE AUCTIONSTYLE (
  AUCTIONSTYLE_ID BIGINT NOT NULL PRIMARY KEY,
  OWNER_ID BIGINT NOT NULL,
  NAME VARCHAR(254) NOT NULL
);
INSERT INTO AUCTIONSTYLE VALUES (1101, 2001, 'Weekend open cry');
INSERT INTO AUCTIONSTYLE VALUES (1102, 2001, 'Clearance sealed bid');
INSERT INTO AUCTIONSTYLE VALUES (1103, 2002, 'Bulk lot open cry');
INSERT INTO AUCTIONSTYLE VALUES (1104, 2002, 'Contract surplus sealed bid');

-- RULETYPE: 'O' open cry, 'SB' sealed bid. MINVALUE: the least bid amount; MINQUANT: the least
-- quantity a bid asks for.
CREATE TABLE CONTROLRULE (
  CONTROLRULE_ID BIGINT NOT NULL PRIMARY KEY,
  OWNER_ID BIGINT NOT NULL,
  RULETYPE VARCHAR(2) NOT NULL,
  NAME VARCHAR(30) NOT NULL,
  DESCRIPTION VARCHAR(254),
  MINVALUE DECIMAL(20, 5),
  MINQUANT DECIMAL(15, 2)
);
INSERT INTO CONTROLRULE VALUES (1001, 2001, 'O', 'Standard open cry', 'Bids rise by a step that grows with the price.', 5.00, 1);
INSERT INTO CONTROLRULE VALUES (1002, 2001, 'O', 'High value open cry', 'For lots above one thousand.', 250.00, 1);
INSERT INTO CONTROLRULE VALUES (1003, 2001, 'SB', 'Sealed bid basic', 'One sealed bid for two or more units.', 10.00, 2);
INSERT INTO CONTROLRULE VALUES (1004, 2001, 'SB', 'Sealed bid bulk', 'Any amount, for large quantities.', 0, 1500);
INSERT INTO CONTROLRULE VALUES (1005, 2002, 'O', 'Harbor open cry', 'Open bidding on bolt lots.', 20.00, 10);
INSERT INTO CONTROLRULE VALUES (1006, 2002, 'SB', 'Harbor sealed bid', 'Sealed bids on surplus stock.', 100.00, 50);

-- An open cry rule's bid increments: from LOWERLIMIT up to UPPERLIMIT a bid rises by INCREMENT.
CREATE TABLE NUMERICRANGE (
  NUMERICRANGE_ID BIGINT NOT NULL PRIMARY KEY,
  CONTROLRULE_ID BIGINT NOT NULL,
  LOWERLIMIT DECIMAL(20, 5) NOT NULL,
  UPPERLIMIT DECIMAL(20, 5) NOT NULL,
  INCREMENT DECIMAL(20, 5) NOT NULL
);
INSERT INTO NUMERICRANGE VALUES (1201, 1001, 0, 100.00, 1.00);
INSERT INTO NUMERICRANGE VALUES (1202, 1001, 100.00, 500.00, 5.00);
INSERT INTO NUMERICRANGE VALUES (1203, 1001, 500.00, 10000.00, 25.00);
INSERT INTO NUMERICRANGE VALUES (1204, 1002, 0, 1000.00, 10.00);
INSERT INTO NUMERICRANGE VALUES (1205, 1002, 1000.00, 50000.00, 250.00);
INSERT INTO NUMERICRANGE VALUES (1206, 1005, 0, 1000.00, 10.00);
INSERT INTO NUMERICRANGE VALUES (1207, 1005, 1000.00, 20000.00, 100.00);
