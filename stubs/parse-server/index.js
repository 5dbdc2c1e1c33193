// Parse Server (the real one, from npm) for the app's ParseObjects, on PostgreSQL with PostGIS.
// Started by ../servers.sh from the run directory, where uploaded files land (./files).
// The app reads the same app id, client key and server URL from its string resources.
const { ParseServer, FileSystemAdapter } = require('parse-server');

const port = 1337;
const pgPort = process.env.PGPORT || 5432;

ParseServer.startApp({
  appId: 'examprep-app',
  clientKey: 'examprep-client',
  masterKey: 'examprep-master',
  port: port,
  host: '127.0.0.1',
  mountPath: '/parse',
  serverURL: 'http://localhost:' + port + '/parse',
  databaseURI: 'postgres://parse:parse@localhost:' + pgPort + '/examprep_parse',
  filesAdapter: new FileSystemAdapter(),
  cloud: require('path').join(__dirname, 'cloud.js'),
  logsFolder: './logs',
  // The Android SDK saves to classes that may not exist yet and queries classes that are empty.
  allowClientClassCreation: true,
  // ParseFile uploads from the app come without a signed-in user.
  fileUpload: { enableForPublic: true, enableForAnonymousUser: true },
}).catch(() => process.exit(1));
