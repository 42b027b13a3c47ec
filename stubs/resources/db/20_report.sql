-- Part report: the stores' periodic report delivery settings.

-- How a store's periodic reports are sent: FORMAT 0 text, 1 comma-separated; FREQUENCY M monthly,
-- Q quarterly; FISCALYEAR the first day of the fiscal year, month/day. A store with no row gets the
-- setup page's defaults.
CREATE TABLE REPORTDELIVERYSETTING (
  STOREENT_ID INTEGER NOT NULL PRIMARY KEY,
  FORMAT CHAR(1),
  FREQUENCY CHAR(1),
  FISCALYEAR VARCHAR(5)
);
INSERT INTO REPORTDELIVERYSETTING VALUES (10001, '1', 'Q', '04/01');
