-- The e-mail activity tools' rows: the message templates that an e-mail activity sends, the e-mail
-- activities themselves and each store's outbound e-mail configuration. Ids agree with 00_start.sql
-- (stores 10001, 10002, store group 10000) and 10_shared.sql (campaigns 600x, member groups 700x).

-- A store's e-mail message templates.
CREATE TABLE EMAILMESSAGE (
  EMAILMESSAGE_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL
);
INSERT INTO EMAILMESSAGE VALUES (6401, 10001, 'Garden newsletter');
INSERT INTO EMAILMESSAGE VALUES (6402, 10001, 'Holiday gift guide');
INSERT INTO EMAILMESSAGE VALUES (6403, 10002, 'Volume price bulletin');
INSERT INTO EMAILMESSAGE VALUES (6404, 10002, 'New account introduction');
INSERT INTO EMAILMESSAGE VALUES (6405, 10000, 'Site clearance notice');

-- An e-mail activity of a store (or of its store group): the message (EMAILMESSAGE_ID) sent to a
-- customer segment (MBRGRP_ID) on SENDDATE, within a campaign (NULL: none), with its reply-to address.
-- STATUS 0 is scheduled (may still change), 1 sent.
CREATE TABLE EMAILACTIVITY (
  EMAILACTIVITY_ID BIGINT NOT NULL PRIMARY KEY,
  STOREENT_ID INTEGER NOT NULL,
  NAME VARCHAR(254) NOT NULL,
  DESCRIPTION VARCHAR(254),
  MBRGRP_ID BIGINT,
  EMAILMESSAGE_ID BIGINT,
  CAMPAIGN_ID BIGINT,
  SENDDATE TIMESTAMP NOT NULL,
  REPLYTO VARCHAR(256),
  STATUS INTEGER DEFAULT 0 NOT NULL
);
INSERT INTO EMAILACTIVITY VALUES (6301, 10001, 'Spring Garden Newsletter', 'Planting tips and the spring sale''s offers', 7001, 6401, 6001, TIMESTAMP '2027-04-10 09:30:00', 'garden@riverside.example', 0);
INSERT INTO EMAILACTIVITY VALUES (6302, 10001, 'Holiday Gift Guide', 'Gift ideas for the holidays', 7002, 6402, 6002, TIMESTAMP '2026-12-01 09:30:00', '"Riverside Goods" <gifts@riverside.example>', 1);
INSERT INTO EMAILACTIVITY VALUES (6303, 10001, 'Welcome Back Offer', 'A thank-you note to new customers', 7002, 6401, NULL, TIMESTAMP '2027-05-02 09:30:00', 'service@riverside.example', 0);
INSERT INTO EMAILACTIVITY VALUES (6304, 10002, 'Bulk Pricing Bulletin', 'This quarter''s pallet and case prices', 7003, 6403, 6003, TIMESTAMP '2027-03-15 07:00:00', 'sales@harbor.example', 0);
INSERT INTO EMAILACTIVITY VALUES (6305, 10002, 'New Account Introduction', 'Welcome to newly registered buyers', 7004, 6404, 6004, TIMESTAMP '2026-10-20 07:00:00', 'accounts@harbor.example', 1);
INSERT INTO EMAILACTIVITY VALUES (6306, 10000, 'Clearance Announcement', 'End-of-season clearance in every store', 7005, 6405, 6005, TIMESTAMP '2027-08-30 08:00:00', 'site@stores.example', 0);

-- A store's outbound e-mail configuration: the mail server and its account, the sender's address, the
-- commerce host that the messages link to, and the time of day (minutes after midnight) when the
-- day's e-mail activities are sent, with their default reply-to address. A store without a row is not
-- configured.
CREATE TABLE EMAILCONFIG (
  STOREENT_ID INTEGER NOT NULL PRIMARY KEY,
  NAME VARCHAR(40) NOT NULL,
  DESCRIPTION VARCHAR(254),
  EMLSERVER VARCHAR(254) NOT NULL,
  ACCOUNT VARCHAR(254),
  ADDRESS VARCHAR(254) NOT NULL,
  PORT INTEGER DEFAULT 25 NOT NULL,
  AUTHENTICATION SMALLINT DEFAULT 0 NOT NULL,
  PASSWORD VARCHAR(128),
  HOST VARCHAR(254) NOT NULL,
  OUTBOUNDTIME INTEGER NOT NULL,
  REPLYTO VARCHAR(256)
);
INSERT INTO EMAILCONFIG VALUES (10001, 'Riverside outbound', 'Newsletters of Riverside Goods', 'mail.riverside.example', 'newsletter', 'news@riverside.example', 25, 0, NULL, 'shop.riverside.example', 570, 'service@riverside.example');
INSERT INTO EMAILCONFIG VALUES (10002, 'Harbor outbound', 'Bulletins of Harbor Supply', 'smtp.harbor.example', 'bulletins', 'bulletins@harbor.example', 587, 1, 'harbor-mail', 'buy.harbor.example', 420, 'sales@harbor.example');
