-- Part store: the store creation wizard's store profiles and catalog stores, the stores' image sizes
-- and style choices, and the store archives (SAR) that the publish wizard publishes. Ids agree with
-- 00_start.sql (store group 10000, stores 10001 and 10002, organizations -2001, 2001, 2002, 3011,
-- languages -1, -2, -3).

-- Store profiles (STORETYPE RPS): the stores that the store creation wizard makes a new store from,
-- owned by the root organization; and the stores that lend their catalog to new stores (CPS).
-- A profile that has no name in a language is not offered in it (none has one in German).
INSERT INTO STOREENT VALUES (10011, -2001, 'S', 'ConsumerProfile', 'USD', 0);
INSERT INTO STOREENT VALUES (10012, -2001, 'S', 'BusinessProfile', 'USD', 0);
INSERT INTO STOREENT VALUES (10021, 2001, 'S', 'HomeGardenCatalog', 'USD', 0);
INSERT INTO STOREENT VALUES (10022, 2002, 'S', 'IndustrialCatalog', 'EUR', 0);
INSERT INTO STORE VALUES (10011, 10000, -1, NULL, 'RPS', 'ConsumerProfile', 0, -1);
INSERT INTO STORE VALUES (10012, 10000, -1, NULL, 'RPS', 'BusinessProfile', 0, -1);
INSERT INTO STORE VALUES (10021, 10000, -1, NULL, 'CPS', 'HomeGardenCatalog', 0, -3);
INSERT INTO STORE VALUES (10022, 10000, -1, NULL, 'CPS', 'IndustrialCatalog', 0, -3);
INSERT INTO STOREENTDS VALUES (10011, -1, 'Consumer store', 'A store that sells to shoppers, with a catalog, a shopping cart and guest checkout');
INSERT INTO STOREENTDS VALUES (10011, -2, 'Magasin grand public', 'Un magasin qui vend aux particuliers');
INSERT INTO STOREENTDS VALUES (10012, -1, 'Business store', 'A store that sells to buyer organizations under contracts, with requests for quote & approvals');
INSERT INTO STOREENTDS VALUES (10021, -1, 'Home and Garden Catalog', 'The home and garden goods of Riverside Retail Co.');
INSERT INTO STOREENTDS VALUES (10021, -2, 'Catalogue maison et jardin', 'Les articles maison et jardin de Riverside Retail Co.');
INSERT INTO STOREENTDS VALUES (10022, -1, 'Industrial Supplies Catalog', 'Fasteners and safety equipment of Harbor Supply Co.');

-- The largest size in pixels that a store accepts for an image of its storefront.
CREATE TABLE STOREIMAGE (
  STOREENT_ID INTEGER NOT NULL,
  IMAGE_ID VARCHAR(32) NOT NULL,
  MAXHEIGHT INTEGER NOT NULL,
  MAXWIDTH INTEGER NOT NULL,
  PRIMARY KEY (STOREENT_ID, IMAGE_ID)
);
INSERT INTO STOREIMAGE VALUES (10001, 'banner', 80, 640);
INSERT INTO STOREIMAGE VALUES (10001, 'logo', 60, 200);
INSERT INTO STOREIMAGE VALUES (10002, 'banner', 90, 720);
INSERT INTO STOREIMAGE VALUES (10002, 'logo', 50, 180);

-- A store's style options, which the store style notebook offers: its style (StylePanelOptions), the
-- colors (ColorPanelOptions) and the banners (BannerPanelOptions), each with its image under the store's
-- directory ($storeDir$ in a color's) and the option of the group before that enables it (PARENT_ID).
CREATE TABLE STORESTYLEOPTION (
  STOREENT_ID INTEGER NOT NULL,
  OPTION_ID VARCHAR(64) NOT NULL,
  OPTIONGROUP VARCHAR(32) NOT NULL,
  SRC VARCHAR(254) NOT NULL,
  PARENT_ID VARCHAR(64),
  PRIMARY KEY (STOREENT_ID, OPTION_ID)
);
INSERT INTO STORESTYLEOPTION VALUES (10001, 'Classic', 'StylePanelOptions', '$storeDir$/images/styles/classic.gif', NULL);
INSERT INTO STORESTYLEOPTION VALUES (10001, 'Blue', 'ColorPanelOptions', '$storeDir$/images/colors/blue.gif', 'Classic');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'Green', 'ColorPanelOptions', '$storeDir$/images/colors/green.gif', 'Classic');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'Sand', 'ColorPanelOptions', '$storeDir$/images/colors/sand.gif', 'Classic');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'BlueSky', 'BannerPanelOptions', 'images/banners/bluesky.gif', 'Blue');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'BlueWaves', 'BannerPanelOptions', 'images/banners/bluewaves.gif', 'Blue');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'GreenFields', 'BannerPanelOptions', 'images/banners/greenfields.gif', 'Green');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'GreenLeaves', 'BannerPanelOptions', 'images/banners/greenleaves.gif', 'Green');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'SandDunes', 'BannerPanelOptions', 'images/banners/sanddunes.gif', 'Sand');
INSERT INTO STORESTYLEOPTION VALUES (10001, 'SandShore', 'BannerPanelOptions', 'images/banners/sandshore.gif', 'Sand');

-- A store's style choices: its style, color and banner (STORESTYLEOPTION), and its own banner, a file
-- under the store's directory, when it shows that one instead (CUSTOMBANNER).
CREATE TABLE STORESTYLE (
  STOREENT_ID INTEGER NOT NULL PRIMARY KEY,
  STYLE_ID VARCHAR(64) NOT NULL,
  COLOR_ID VARCHAR(64) NOT NULL,
  BANNER_ID VARCHAR(64) NOT NULL,
  CUSTOMBANNER VARCHAR(254)
);
INSERT INTO STORESTYLE VALUES (10001, 'Classic', 'Green', 'GreenLeaves', NULL);

-- Store archives (SAR) that can be published, by file name.
CREATE TABLE SAR (
  FILENAME VARCHAR(254) NOT NULL PRIMARY KEY
);
INSERT INTO SAR VALUES ('HomeGoodsStore.sar');
INSERT INTO SAR VALUES ('HarborHubExtension.sar');
INSERT INTO SAR VALUES ('StorefrontAssets.sar');

-- A store archive's parameters, in PARAM_ID order: the form field (ENTITYNAME) and its default value,
-- how it is asked for (INPUTTYPE: TEXT, HIDDEN, READONLY, MEMBER an owning organization, LIST a
-- choice of its items, STORE an existing store) and the keys of its name and description in the
-- archive's texts. The items of a MEMBER, LIST or STORE parameter name it as PARENT_ID: a LIST item
-- its text's key (DISPLAYKEY) and value (VALUEKEY); a STORE item the chosen store's property
-- (memberId, memberDN, directory, identifier, type or id) and the field that it fills; a MEMBER item
-- the setting "mode" and its value (ou: organizational units only, all: every organization).
CREATE TABLE SARPARAM (
  FILENAME VARCHAR(254) NOT NULL,
  PARAM_ID INTEGER NOT NULL,
  PARENT_ID INTEGER,
  ENTITYNAME VARCHAR(254),
  ENTITYVALUE VARCHAR(254),
  INPUTTYPE VARCHAR(16),
  DISPLAYKEY VARCHAR(254),
  VALUEKEY VARCHAR(254),
  DESCRIPTIONKEY VARCHAR(254),
  PRIMARY KEY (FILENAME, PARAM_ID)
);
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 1, NULL, 'storeId', 'HomeGoods', 'TEXT', 'param.storeId', NULL, 'param.storeId.desc');
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 2, NULL, 'storeDir', 'HomeGoods', 'TEXT', 'param.storeDir', NULL, 'param.storeDir.desc');
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 3, NULL, 'storeOwner', '2001', 'MEMBER', 'param.storeOwner', NULL, 'param.storeOwner.desc');
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 4, NULL, 'currency', 'USD', 'LIST', 'param.currency', NULL, 'param.currency.desc');
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 5, 4, NULL, NULL, NULL, 'currency.USD', 'USD', NULL);
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 6, 4, NULL, NULL, NULL, 'currency.EUR', 'EUR', NULL);
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 7, 4, NULL, NULL, NULL, 'currency.CAD', 'CAD', NULL);
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 8, NULL, 'storeType', 'B2C', 'READONLY', 'param.storeType', NULL, 'param.storeType.desc');
INSERT INTO SARPARAM VALUES ('HomeGoodsStore.sar', 9, NULL, 'storeGroup', '10000', 'HIDDEN', NULL, NULL, NULL);
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 1, NULL, 'relatedStore', '10002', 'STORE', 'param.relatedStore', NULL, 'param.relatedStore.desc');
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 2, 1, NULL, NULL, NULL, 'memberDN', 'relatedStoreOwnerDN', NULL);
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 3, 1, NULL, NULL, NULL, 'directory', 'relatedStoreDir', NULL);
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 4, NULL, 'storeOwner', '3011', 'MEMBER', 'param.storeOwner', NULL, 'param.storeOwner.desc');
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 5, 4, NULL, NULL, NULL, 'mode', 'ou', NULL);
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 6, NULL, 'storeId', 'HarborHub', 'TEXT', 'param.storeId', NULL, 'param.storeId.desc');
INSERT INTO SARPARAM VALUES ('HarborHubExtension.sar', 7, NULL, 'storeDir', 'HarborHub', 'TEXT', 'param.storeDir', NULL, 'param.storeDir.desc');

-- A store archive's texts: LOCALENAME '' its own, else those of a language (fr) or locale (fr_FR).
CREATE TABLE SARTEXT (
  FILENAME VARCHAR(254) NOT NULL,
  LOCALENAME VARCHAR(16) DEFAULT '' NOT NULL,
  TEXTKEY VARCHAR(254) NOT NULL,
  TEXT VARCHAR(1000),
  PRIMARY KEY (FILENAME, LOCALENAME, TEXTKEY)
);
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeId', 'Store identifier');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeId.desc', 'The unique name of the new store; shoppers do not see it.');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeDir', 'Store directory');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeDir.desc', 'The directory of the store''s pages under the stores'' web path.');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeOwner', 'Store owner');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeOwner.desc', 'The organization that owns the store & its catalog.');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.currency', 'Default currency');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.currency.desc', 'The currency that prices are shown in first.');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'currency.USD', 'US dollar');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'currency.EUR', 'Euro');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'currency.CAD', 'Canadian dollar');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeType', 'Store type');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', '', 'param.storeType.desc', 'Consumer store (B2C)');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', 'fr', 'param.storeId', 'Identificateur du magasin');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', 'fr_FR', 'param.currency', 'Devise par défaut');
INSERT INTO SARTEXT VALUES ('HomeGoodsStore.sar', 'fr_FR', 'currency.USD', 'Dollar américain');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.relatedStore', 'Store to extend');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.relatedStore.desc', 'The store whose catalog and pages the new store extends.');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.storeOwner', 'Owning unit');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.storeOwner.desc', 'The organizational unit that runs the new store.');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.storeId', 'Store identifier');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.storeId.desc', 'The unique name of the new store.');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.storeDir', 'Store directory');
INSERT INTO SARTEXT VALUES ('HarborHubExtension.sar', '', 'param.storeDir.desc', 'The directory of the new store''s pages.');
